/*
 * Holds one department tag, with its name, id, a selected flag that starts true, and its list of
 * TagUser people, and flattens it into an Android Parcel so it can pass between components.
 */
package com.selvabex.app.maintainnew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//部门标签
public class DepTag implements Parcelable {
    private String name;//部门标签名称
    private String id;//部门id
    private boolean selceted = true;//部门是否选中
    private List<TagUser> MaintainAdmin;//维修负责人列表

    public DepTag() {
    }

    public boolean isSelceted() {
        return selceted;
    }

    public void setSelceted(boolean selceted) {
        this.selceted = selceted;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, id, the selected byte,
     * then the TagUser list. Changing one side without the other misaligns every later field.
     */
    protected DepTag(Parcel in) {
        name = in.readString();
        id = in.readString();
        selceted = in.readByte() != 0;
        MaintainAdmin = in.createTypedArrayList(TagUser.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel. The typed list inside is read back through TagUser.CREATOR.
     */
    public static final Creator<DepTag> CREATOR = new Creator<DepTag>() {
        @Override
        public DepTag createFromParcel(Parcel in) {
            return new DepTag(in);
        }

        @Override
        public DepTag[] newArray(int size) {
            return new DepTag[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<TagUser> getMaintainAdmin() {
        return MaintainAdmin;
    }

    public void setMaintainAdmin(List<TagUser> maintainAdmin) {
        MaintainAdmin = maintainAdmin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        // The flag goes out as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (selceted ? 1 : 0));
        dest.writeTypedList(MaintainAdmin);
    }
}
