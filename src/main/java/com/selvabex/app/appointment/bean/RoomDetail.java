/*
 * Read-only holder for one booking as delivered: there are no setters or constructors, so the
 * fields stay null unless set reflectively, for example by a JSON parser. Every value, including
 * the date, time and yes/no fields, is kept as text.
 */
package com.selvabex.app.appointment.bean;

/**
 * One function-room booking. status is one of 申请中, 已通过, 已安排, 已拒绝.
 */
public class RoomDetail {
    private String id;
    private String headpic;//申请人头像
    private String person;//申请人
    private String applydate;//申请时间
    /**
     * Kept as the raw text from the reply, so any test on it is a plain string comparison.
     */
    private String status;
    private String reply;//审核回复
    private String room;//功能室
    private String date;//日期
    private String time;//时间
    private String device;//设备需求
    private String devicewords;//设备备注
    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    private String islogistics;//后勤需求
    private String logisticswords;//后勤备注
    private String description;//预约事由

    public String getId() {
        return id;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getPerson() {
        return person;
    }

    public String getApplydate() {
        return applydate;
    }

    public String getStatus() {
        return status;
    }

    public String getReply() {
        return reply;
    }

    public String getRoom() {
        return room;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDevice() {
        return device;
    }

    public String getDevicewords() {
        return devicewords;
    }

    public String getIslogistics() {
        return islogistics;
    }

    public String getLogisticswords() {
        return logisticswords;
    }

    public String getDescription() {
        return description;
    }
}
