/*
 * Represents one entry of a PerDetail subset: a title, content, an add date and two ids, all
 * stored as strings, plus a list of KeyValue items. It is Parcelable, and the Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
package com.selvabex.app.personnel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PerValue implements Parcelable {
    /**
     * valueid and id are two separate fields, written in that order; swapping them in only one of
     * the parcel methods would silently exchange their values.
     */
    private String valuetitle,valuecontent,valueadddate,valueid,id;
    private List<KeyValue> detail;

    public List<KeyValue> getDetail() {
        return detail;
    }

    public void setDetail(List<KeyValue> detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValuetitle() {
        return valuetitle;
    }

    public void setValuetitle(String valuetitle) {
        this.valuetitle = valuetitle;
    }

    public String getValuecontent() {
        return valuecontent;
    }

    public void setValuecontent(String valuecontent) {
        this.valuecontent = valuecontent;
    }

    public String getValueadddate() {
        return valueadddate;
    }

    public void setValueadddate(String valueadddate) {
        this.valueadddate = valueadddate;
    }

    public String getValueid() {
        return valueid;
    }

    public void setValueid(String valueid) {
        this.valueid = valueid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written first and the KeyValue list last, matching the read order
        // in the Parcel constructor.
        dest.writeString(this.valuetitle);
        dest.writeString(this.valuecontent);
        dest.writeString(this.valueadddate);
        dest.writeString(this.valueid);
        dest.writeString(this.id);
        dest.writeTypedList(this.detail);
    }

    public PerValue() {
    }

    protected PerValue(Parcel in) {
        this.valuetitle = in.readString();
        this.valuecontent = in.readString();
        this.valueadddate = in.readString();
        this.valueid = in.readString();
        this.id = in.readString();
        // Relies on KeyValue.CREATOR to rebuild each item. A null list round-trips as null, and
        // any other list comes back as an ArrayList.
        this.detail = in.createTypedArrayList(KeyValue.CREATOR);
    }

    public static final Creator<PerValue> CREATOR = new Creator<PerValue>() {
        @Override
        public PerValue createFromParcel(Parcel source) {
            return new PerValue(source);
        }

        @Override
        public PerValue[] newArray(int size) {
            return new PerValue[size];
        }
    };
}
