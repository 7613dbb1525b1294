/*
 * Holds a class id and name and can be passed between Android components as a Parcelable.
 * writeToParcel writes the id and then the name, and the Parcel constructor reads them back in
 * that same order. The selection flag is not written, so a copy rebuilt through CREATOR always
 * starts unselected.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassBean implements Parcelable {
	private String class_id;
	private String class_name;
	/**
	 * Selection state is kept only in memory and is not part of the parcel.
	 */
	private boolean isSeleter = false;

	public ClassBean() {
		super();
	}

	public boolean isSeleter() {
		return isSeleter;
	}

	public void setSeleter(boolean isSeleter) {
		this.isSeleter = isSeleter;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(class_id);
		dest.writeString(class_name);
	}
    /**
     * Reads must follow the write order in writeToParcel; swapping them would put the name into
     * class_id.
     */
    protected ClassBean(Parcel in) {
        class_id = in.readString();
		class_name = in.readString();
    }

    public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel source) {
            return new ClassBean(source);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };
}
