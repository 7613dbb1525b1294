/*
 * Holds one function entry: two int values and a name set through the constructors, plus a dot
 * count that no constructor sets, so it stays 0 until setDotnum is called.
 */
package com.selvabex.beans;

public class Function {
	private int dotnum;
	private int function_bg;
	private int function_iv;
	private String function_name;
   
	/**
	 * function_bg is not set here and stays 0.
	 */
	public Function(int function_iv, String function_name) {
		super();
		this.function_iv = function_iv;
		this.function_name = function_name;
	}
	public Function(int function_bg,int function_iv, String function_name) {
		super();
		this.function_bg = function_bg;
		this.function_iv = function_iv;
		this.function_name = function_name;
	}
	public int getFunction_bg() {
		return function_bg;
	}
	public void setFunction_bg(int function_bg) {
		this.function_bg = function_bg;
	}
	public int getFunction_iv() {
		return function_iv;
	}
	public void setFunction_iv(int function_iv) {
		this.function_iv = function_iv;
	}
	public String getFunction_name() {
		return function_name;
	}
	public void setFunction_name(String function_name) {
		this.function_name = function_name;
	}
	public int getDotnum() {
		return dotnum;
	}
	public void setDotnum(int dotnum) {
		this.dotnum = dotnum;
	}

	/**
	 * Leaves out dotnum.
	 */
	@Override
	public String toString() {
		return "Function [function_bg=" + function_bg + ", function_iv="
				+ function_iv + ", function_name=" + function_name + "]";
	}


 
}
