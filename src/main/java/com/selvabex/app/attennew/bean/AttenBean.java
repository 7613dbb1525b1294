/*
 * Holds one leave request and its list of detail lines, and moves them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor pass the same seven strings in the
 * same order, then the Info list last, using Info.CREATOR to rebuild each element. Info repeats
 * the same pattern with its two strings.
 */
package com.selvabex.app.attennew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One leave request. dealstate is one of 申请请假, 校长审核, 同意请假, 驳回请假; mustleader "true" means
 * only a leader may decide it. attendance_info holds its detail lines (type, dates, reason, the
 * replies so far) as title/content pairs.
 */
public class AttenBean implements Parcelable {
    private String id;
    private String username;//申请人
    private String typename;//请假类型
    private String startdate;
    private String enddate;
    private String dealstate;
    private String mustleader;
    private List<Info> attendance_info;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTypename() {
        return typename;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getDealstate() {
        return dealstate;
    }

    public String getMustleader() {
        return mustleader;
    }

    public List<Info> getAttendance_info() {
        return attendance_info;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in AttenBean(Parcel); a new field has to
        // be added at the same place in both.
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.typename);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
        dest.writeString(this.dealstate);
        dest.writeString(this.mustleader);
        // A null list is written as a marker that createTypedArrayList reads back as null, so null
        // survives the round trip.
        dest.writeTypedList(this.attendance_info);
    }

    public AttenBean() {
    }

    protected AttenBean(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.typename = in.readString();
        this.startdate = in.readString();
        this.enddate = in.readString();
        this.dealstate = in.readString();
        this.mustleader = in.readString();
        // Reads the list with Info.CREATOR, which must stay in step with Info.writeToParcel.
        this.attendance_info = in.createTypedArrayList(Info.CREATOR);
    }

    /**
     * Parcelable requires this exact name, and Android finds the field by reflection when
     * unparcelling an AttenBean.
     */
    public static final Creator<AttenBean> CREATOR = new Creator<AttenBean>() {
        @Override
        public AttenBean createFromParcel(Parcel source) {
            return new AttenBean(source);
        }

        @Override
        public AttenBean[] newArray(int size) {
            return new AttenBean[size];
        }
    };

    /**
     * One detail line of a leave request.
     */
    public static class Info implements Parcelable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // title is written before content, the same order Info(Parcel) reads them.
            dest.writeString(this.title);
            dest.writeString(this.content);
        }

        public Info() {
        }

        protected Info(Parcel in) {
            this.title = in.readString();
            this.content = in.readString();
        }

        /**
         * Used by AttenBean when it rebuilds attendance_info from a Parcel.
         */
        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }
}
