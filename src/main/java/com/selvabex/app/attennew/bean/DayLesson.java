/*
 * Pairs a day's list of Lesson objects with its time string and makes them Parcelable. The list is
 * written first with writeTypedList and read back with Lesson.CREATOR, then the string follows.
 */
package com.selvabex.app.attennew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One day's lessons (attendance_timetable) and the date they are arranged for.
 */
public class DayLesson implements Parcelable {
    private List<Lesson> timetable;
    private String time;

    public List<Lesson> getTimetable() {
        return timetable;
    }

    public void setTimetable(List<Lesson> timetable) {
        this.timetable = timetable;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: DayLesson(Parcel) reads the list before time, and swapping the order
        // on one side alone would misread both values.
        dest.writeTypedList(this.timetable);
        dest.writeString(this.time);
    }

    public DayLesson() {
    }

    protected DayLesson(Parcel in) {
        // Each Lesson is rebuilt through Lesson.CREATOR, so Lesson's own write and read order must
        // also match.
        this.timetable = in.createTypedArrayList(Lesson.CREATOR);
        this.time = in.readString();
    }

    public static final Creator<DayLesson> CREATOR = new Creator<DayLesson>() {
        @Override
        public DayLesson createFromParcel(Parcel source) {
            return new DayLesson(source);
        }

        @Override
        public DayLesson[] newArray(int size) {
            return new DayLesson[size];
        }
    };
}
