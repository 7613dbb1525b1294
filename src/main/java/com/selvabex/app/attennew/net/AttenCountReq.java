/*
 * Builds the request element for the attendance review count call, carrying only the current
 * user's session key, which is copied from Variables.user when the object is constructed.
 */
package com.selvabex.app.attennew.net;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 考勤统计数
 */
@Root(name = "get_attendance_review_count", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AttenCountReq {
    @Element(name = "session_key",required = false)
    private String session_key;

    public AttenCountReq() {
        session_key = Variables.user.getSession_key();
    }
}
