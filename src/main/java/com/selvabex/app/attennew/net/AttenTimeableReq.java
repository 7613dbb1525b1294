/*
 * Request element for the attendance timetable call, holding only the session key, read from
 * Variables.user in the constructor, so a user must already be set.
 */
package com.selvabex.app.attennew.net;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe:上课时间
 */
@Root(name = "attendance_timetable", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AttenTimeableReq {
    @Element(name = "session_key",required = false)
    private String session_key;

    public AttenTimeableReq() {
        session_key = Variables.user.getSession_key();
    }
}
