/*
 * Request body for attendance_timetable, carrying only the session key under the shared namespace.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "attendance_timetable",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AttenTimeableReq {

    /**
     * Captured once at construction; a new request is needed after the session changes.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

}
