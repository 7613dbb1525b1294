/*
 * Holds one repair request as read from the list replies, and carries it between activities as a
 * Parcelable. There are no setters, so gson fills the private fields directly.
 */
package com.selvabex.app.maintainnew.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One repair request of the repair lists. isout tells whether it is handed to outside repair.
 */
public class MainBean implements Parcelable {
    private String id;
    private String classname;//报修类别
    private String content;//报修内容
    private String username;//报修人
    private String adddate;//报修时间
    private String dealstate;//处理状态
    private String isout;

    public String getId() {
        return id;
    }

    public String getClassname() {
        return classname;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getDealstate() {
        return dealstate;
    }

    public String getIsout() {
        return isout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order, so adding a field means changing both places together.
        dest.writeString(this.id);
        dest.writeString(this.classname);
        dest.writeString(this.content);
        dest.writeString(this.username);
        dest.writeString(this.adddate);
        dest.writeString(this.dealstate);
        dest.writeString(this.isout);
    }

    /**
     * Gson builds instances through this no-argument constructor before setting the fields.
     */
    public MainBean() {
    }

    protected MainBean(Parcel in) {
        this.id = in.readString();
        this.classname = in.readString();
        this.content = in.readString();
        this.username = in.readString();
        this.adddate = in.readString();
        this.dealstate = in.readString();
        this.isout = in.readString();
    }

    /**
     * Used when an intent extra is read back; each bean is rebuilt through the Parcel constructor.
     */
    public static final Creator<MainBean> CREATOR = new Creator<MainBean>() {
        @Override
        public MainBean createFromParcel(Parcel source) {
            return new MainBean(source);
        }

        @Override
        public MainBean[] newArray(int size) {
            return new MainBean[size];
        }
    };
}
