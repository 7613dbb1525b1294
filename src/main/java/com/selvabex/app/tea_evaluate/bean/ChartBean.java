/*
 * Evaluation item data that is read from a parsed reply and, being Parcelable, also travels inside
 * an Intent to the bar chart screen. All four fields are strings, the scores included.
 */
package com.selvabex.app.tea_evaluate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One evaluation item: its id, title, the teacher's score and the middle (median) score.
 */
public class ChartBean implements Parcelable {
    private String id;
    private String title;
    private String score;
    private String middle_score;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getMiddle_score() {
        return middle_score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, title, score and middle_score in this order. The Parcel constructor must read
        // them in the same order, because a parcel carries no field names.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.score);
        dest.writeString(this.middle_score);
    }

    public ChartBean() {
    }

    protected ChartBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.score = in.readString();
        this.middle_score = in.readString();
    }

    /**
     * Android uses this to rebuild the bean from an Intent extra.
     */
    public static final Creator<ChartBean> CREATOR = new Creator<ChartBean>() {
        @Override
        public ChartBean createFromParcel(Parcel source) {
            return new ChartBean(source);
        }

        @Override
        public ChartBean[] newArray(int size) {
            return new ChartBean[size];
        }
    };
}
