/*
 * Holds one course's descriptive fields, all as strings, and lets a course be passed between
 * Android components through a Parcel. writeToParcel writes the eleven fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order. Parcel
 * reads are positional, so both lists must keep the same order and the same count, or every later
 * field lands in the wrong slot. The getters and setters only read and write the fields.
 */
package com.selvabex.app.choiceclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean implements Parcelable {

    private String coursesid;
    private String coursesname;
    private String image;
    private String teacher_name;
    private String teacher_avatar;
    private String content;
    /**
     * The counts are kept as strings, so a caller that needs numbers must parse them.
     */
    private String sum_count;
    private String student_count;
    private String my_select;
    private String address;
    private String grade;

    public String getCoursesid() {
        return coursesid;
    }

    public void setCoursesid(String coursesid) {
        this.coursesid = coursesid;
    }

    public String getCoursesname() {
        return coursesname;
    }

    public void setCoursesname(String coursesname) {
        this.coursesname = coursesname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSum_count() {
        return sum_count;
    }

    public void setSum_count(String sum_count) {
        this.sum_count = sum_count;
    }

    public String getStudent_count() {
        return student_count;
    }

    public void setStudent_count(String student_count) {
        this.student_count = student_count;
    }

    public String getMy_select() {
        return my_select;
    }

    public void setMy_select(String my_select) {
        this.my_select = my_select;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are packed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout; the Parcel constructor must read in exactly this
        // sequence.
        dest.writeString(this.coursesid);
        dest.writeString(this.coursesname);
        dest.writeString(this.image);
        dest.writeString(this.teacher_name);
        dest.writeString(this.teacher_avatar);
        dest.writeString(this.content);
        dest.writeString(this.sum_count);
        dest.writeString(this.student_count);
        dest.writeString(this.my_select);
        dest.writeString(this.address);
        dest.writeString(this.grade);
    }

    /**
     * Must be declared explicitly, because adding the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public CourseBean() {
    }

    /**
     * Mirrors writeToParcel field for field; a null field written as a null string comes back as
     * null.
     */
    protected CourseBean(Parcel in) {
        this.coursesid = in.readString();
        this.coursesname = in.readString();
        this.image = in.readString();
        this.teacher_name = in.readString();
        this.teacher_avatar = in.readString();
        this.content = in.readString();
        this.sum_count = in.readString();
        this.student_count = in.readString();
        this.my_select = in.readString();
        this.address = in.readString();
        this.grade = in.readString();
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild Parcelable objects, so
     * this name must not change.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform then fills.
            return new CourseBean[size];
        }
    };
}
