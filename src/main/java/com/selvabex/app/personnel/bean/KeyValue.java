/*
 * Holds one name/value string pair and lets Android move it between components as a Parcel. Both
 * strings are written and read back in the same order.
 */
package com.selvabex.app.personnel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One name/value pair of a dossier sub-record.
 */
public class KeyValue implements Parcelable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, name then value, must match the Parcel constructor below, or the two
        // strings come back swapped.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public KeyValue() {
    }

    protected KeyValue(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel source) {
            return new KeyValue(source);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
}
