/*
 * Request element for the attendance type call; its constructor copies the current session key, so
 * later key changes do not reach an existing instance.
 */
package com.selvabex.app.attennew.net;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "attendance_type", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AttenTypeReq {
    @Element(name = "session_key",required = false)
    private String session_key;

    public AttenTypeReq() {
        session_key = Variables.user.getSession_key();
    }
}
