package com.selvabex.app.attennew.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lesson of the timetable: its period, the class and course, and the arrangement typed for
 * it while the teacher is away (content).
 */
public class Lesson implements Parcelable {
    private String section;//节次
    private String course;//班级课程
    private String content;//调课安排

    public String getSection() {
        return section;
    }

    public String getCourse() {
        return course;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.section);
        dest.writeString(this.course);
        dest.writeString(this.content);
    }

    public Lesson() {
    }

    protected Lesson(Parcel in) {
        this.section = in.readString();
        this.course = in.readString();
        this.content = in.readString();
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
