/*
 * Response body for the attendance calls; after parsing, only the element the server returned is
 * filled and the other fields stay null, so callers read the field matching their request.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root is named Body without a prefix, unlike the request body, and has no strict = false, so
 * unknown child elements make parsing fail.
 */
@Root(name = "Body")
public class ResAttenBody {
    @Element(name = "get_attendance_review_countResponse",required = false)
    public AttenCountRes get_attendance_review_countResponse;

    @Element(name = "attendance_timetableResponse",required = false)
    public AttenTimeableRes attendance_timetableRes;

    @Element(name = "attendance_typeResponse",required = false)
    public AttenTypeRes attendance_typeResponse;

    @Element(name = "attendance_transmit_userResponse",required = false)
    public UserListRes attendance_transmit_userResponse;

    @Element(name = "attendance_transmit_leaderResponse",required = false)
    public LaderListRes attendance_transmit_leaderResponse;

    @Element(name = "attendance_transmitResponse",required = false)
    public ChioceUserRes attendance_transmitResponse;
}
