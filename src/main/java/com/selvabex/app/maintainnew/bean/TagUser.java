/*
 * Describes one person attached to a department tag, with a name, an id, a class id, a job-title
 * note and a selected flag that starts true. It carries that person across Android Parcels. DepTag
 * writes its list of these with writeTypedList and reads them back through this class's CREATOR,
 * so this class's own field order decides how that list is laid out.
 */
package com.selvabex.app.maintainnew.bean;

import android.os.Parcel;
import android.os.Parcelable;

//标签管理员
public class TagUser implements Parcelable {
    private String username;//负责人姓名
    private String userid;//负责人id
    private String classid;//班级id
    private String describe;//负责人 职务备注名(表示职务)
    private boolean selceted = true;//是否选中

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public TagUser() {

    }

    public boolean isSelceted() {
        return selceted;
    }

    public void setSelceted(boolean selceted) {
        this.selceted = selceted;
    }

    /**
     * Field order here must match writeToParcel: username, userid, classid, describe, then the
     * selected byte. A mismatch shifts each string into the wrong field.
     */
    protected TagUser(Parcel in) {
        username = in.readString();
        userid = in.readString();
        classid = in.readString();
        describe = in.readString();
        selceted = in.readByte() != 0;
    }

    public static final Creator<TagUser> CREATOR = new Creator<TagUser>() {
        @Override
        public TagUser createFromParcel(Parcel in) {
            return new TagUser(in);
        }

        @Override
        public TagUser[] newArray(int size) {
            return new TagUser[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(userid);
        dest.writeString(classid);
        dest.writeString(describe);
        // Stored as a single byte, and any non-zero value reads back as true. A new field has to
        // be added at the same position in both the writer and the reading constructor.
        dest.writeByte((byte) (selceted ? 1 : 0));
    }
}
