/*
 * SOAP request body for the attendance calls: each field wraps one operation's request, and the
 * caller sets the one it needs while leaving the rest null.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The soapenv prefix is part of the literal root name rather than a namespace mapping handled by
 * Simple.
 */
@Root(name = "soapenv:Body", strict = false)
public class ReqAttenBody {
    /**
     * Every field is optional, so any field left null is omitted when the body is written.
     */
    @Element(name = "get_attendance_review_count",required = false)
    public AttenCountReq count_atten;

    @Element(name = "attendance_timetable",required = false)
    public AttenTimeableReq time_able;

    @Element(name = "attendance_type",required = false)
    public AttenTypeReq type_atten;

    @Element(name = "attendance_transmit_user",required = false)
    public UserListReq attendance_transmit_user;

    @Element(name = "attendance_transmit_leader",required = false)
    public LaderListReq attendance_transmit_leader;

    @Element(name = "attendance_transmit",required = false)
    public ChioceUserReq attendance_transmit;

}
