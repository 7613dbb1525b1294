/*
 * A Parcelable value for one picture, holding its name, path, folder name, id, selection flag,
 * description and temporary flag, so it can be passed through a Parcel. The fields are written and
 * read back in one fixed order, with each boolean stored as a single byte.
 */
package com.selvabex.final_tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture picked from the album or taken with the camera. A temporary photo is a camera file
 * the app made, deleted when the selection is cleared.
 */
public class Photo implements Parcelable {

    /**
     * The string fields start as empty strings, but the full constructor and a parcel can still
     * set them to null.
     */
    private String name = "";
    private String path = "";
    private String dirName = "";
    private int id;
    private boolean selected;
    private String description = "";
    private boolean temporary;

    public Photo() {
    }

    public Photo(String name, String path, String dirName, int id, boolean selected,
                 String description, boolean temporary) {
        this.name = name;
        this.path = path;
        this.dirName = dirName;
        this.id = id;
        this.selected = selected;
        this.description = description;
        this.temporary = temporary;
    }

    /**
     * This must read in exactly the order writeToParcel writes: name, path, dirName, id, selected,
     * description, temporary. A new field has to go at the same place in both methods.
     */
    protected Photo(Parcel in) {
        name = in.readString();
        path = in.readString();
        dirName = in.readString();
        id = in.readInt();
        selected = in.readByte() != 0;
        description = in.readString();
        temporary = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(dirName);
        dest.writeInt(id);
        // Each boolean goes as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(description);
        dest.writeByte((byte) (temporary ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }
}
