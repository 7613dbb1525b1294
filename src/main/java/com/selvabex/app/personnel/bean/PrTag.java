package com.selvabex.app.personnel.bean;

/**
 * A field's property id and its current value.
 */
public class PrTag {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
