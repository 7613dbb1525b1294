/*
 * Holds the description of one property: a name and id, a current value, flags and bounds kept as
 * strings, an int view type, parent id and rule, and an optional list of PerValue subentries. It
 * implements Android's Parcelable so instances can be passed in Intents or Bundles. writeToParcel
 * and the protected Parcel constructor must handle the fields in the same order, and the subset
 * list is nested through PerValue's own parceling. Nothing here validates or parses any value; the
 * setters and the parcel read store whatever they are given.
 */
package com.selvabex.app.personnel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PerDetail implements Parcelable {
    private List<PerValue> subset;
    /**
     * Starts as an empty string rather than null, but a parceled copy gets whatever was written,
     * which is null if the setter was given null.
     */
    private String  float_num = "";
    /**
     * The only primitive field, so it reads as 0 when never set; it is also the first value
     * written to the parcel.
     */
    private int view_type;
    private String propertyname;
    private String propertyid;
    private String value;
    private String canedit;
    private String required;
    private String item;
    private String max;
    private String min;
    /**
     * Kept as a String like the other flags; nothing in this class turns it into a boolean.
     */
    private String ismulit;//是否多选
    private String type;

    private String parentid;
    private String parentrule;

    public PerDetail() {
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object and in later parceling.
     */
    public List<PerValue> getSubset() {
        return subset;
    }

    public void setSubset(List<PerValue> subset) {
        this.subset = subset;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getParentrule() {
        return parentrule;
    }

    public void setParentrule(String parentrule) {
        this.parentrule = parentrule;
    }

    public String getFloat_num() {
        return float_num;
    }

    public void setFloat_num(String float_num) {
        this.float_num = float_num;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getPropertyname() {
        return propertyname;
    }

    public void setPropertyname(String propertyname) {
        this.propertyname = propertyname;
    }

    public String getPropertyid() {
        return propertyid;
    }

    public void setPropertyid(String propertyid) {
        this.propertyid = propertyid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCanedit() {
        return canedit;
    }

    public void setCanedit(String canedit) {
        this.canedit = canedit;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getIsmulit() {
        return ismulit;
    }

    public void setIsmulit(String ismulit) {
        this.ismulit = ismulit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as view_type, float_num, propertyname, propertyid, value, subset,
        // then the remaining strings. The Parcel constructor reads them in exactly this sequence,
        // so adding or moving a field in only one of the two methods shifts every later read.
        dest.writeInt(this.view_type);
        dest.writeString(this.float_num);
        dest.writeString(this.propertyname);
        dest.writeString(this.propertyid);
        dest.writeString(this.value);
        // writeTypedList writes the list length, or -1 for a null list, followed by each PerValue
        // through its own writeToParcel.
        dest.writeTypedList(this.subset);
        dest.writeString(this.canedit);
        dest.writeString(this.required);
        dest.writeString(this.item);
        dest.writeString(this.max);
        dest.writeString(this.min);
        dest.writeString(this.ismulit);
        dest.writeString(this.type);
        dest.writeString(this.parentid);
        dest.writeString(this.parentrule);
    }

    /**
     * Called by CREATOR to rebuild an object from a parcel written by writeToParcel.
     */
    protected PerDetail(Parcel in) {
        this.view_type = in.readInt();
        this.float_num = in.readString();
        this.propertyname = in.readString();
        this.propertyid = in.readString();
        this.value = in.readString();
        // A null list that was written as -1 comes back as null. Otherwise the result is a new
        // ArrayList, whatever List type was stored before parceling.
        this.subset = in.createTypedArrayList(PerValue.CREATOR);
        this.canedit = in.readString();
        this.required = in.readString();
        this.item = in.readString();
        this.max = in.readString();
        this.min = in.readString();
        this.ismulit = in.readString();
        this.type = in.readString();
        this.parentid = in.readString();
        this.parentrule = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; PerInfo also passes it
     * to createTypedArrayList to rebuild its detail list.
     */
    public static final Creator<PerDetail> CREATOR = new Creator<PerDetail>() {
        @Override
        public PerDetail createFromParcel(Parcel source) {
            return new PerDetail(source);
        }

        @Override
        public PerDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the parcel then fills.
            return new PerDetail[size];
        }
    };
}
