package com.selvabex.beans;

/**
 * A supply with its remark (gson).
 */
public class Supply {

    private String supplies = "";
    private String bz = "";

    public String getSupplies() {
        return supplies;
    }

    public String getBz() {
        return bz;
    }
}
