/*
 * Groups a titled section: an id, item and filled counts stored as strings, and an ArrayList of
 * PerDetail entries. It is Parcelable, so a whole section, with its details and each detail's
 * PerValue subsets, can be written to and rebuilt from one Parcel in a single nested pass.
 */
package com.selvabex.app.personnel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PerInfo implements Parcelable {
    /**
     * The counts are plain strings; nothing here checks that filledcount stays within itemcount or
     * that either one matches the size of detail.
     */
    private String itemcount,filledcount,title,id;
    private ArrayList<PerDetail> detail;

    public String getItemcount() {
        return itemcount;
    }

    public void setItemcount(String itemcount) {
        this.itemcount = itemcount;
    }

    public String getFilledcount() {
        return filledcount;
    }

    public void setFilledcount(String filledcount) {
        this.filledcount = filledcount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<PerDetail> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<PerDetail> detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, id, detail, itemcount, filledcount must match the Parcel constructor.
        // Each detail entry is laid out by PerDetail.writeToParcel.
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeTypedList(this.detail);
        dest.writeString(this.itemcount);
        dest.writeString(this.filledcount);
    }

    public PerInfo() {
    }

    protected PerInfo(Parcel in) {
        this.title = in.readString();
        this.id = in.readString();
        // Each entry is rebuilt through PerDetail.CREATOR, and a list written as null comes back
        // as null.
        this.detail = in.createTypedArrayList(PerDetail.CREATOR);
        this.itemcount = in.readString();
        this.filledcount = in.readString();
    }

    public static final Creator<PerInfo> CREATOR = new Creator<PerInfo>() {
        @Override
        public PerInfo createFromParcel(Parcel source) {
            return new PerInfo(source);
        }

        @Override
        public PerInfo[] newArray(int size) {
            return new PerInfo[size];
        }
    };
}
