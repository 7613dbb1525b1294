/*
 * Request element for the attendance_transmit_user call, carrying just the session key, which the
 * constructor reads from Variables.user and so needs that user to be non-null.
 */
package com.selvabex.app.attennew.net;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe:转让同事列表
 */
@Root(name = "attendance_transmit_user", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class UserListReq {
    @Element(name = "session_key",required = false)
    private String session_key;

    public UserListReq() {
        session_key = Variables.user.getSession_key();
    }
}
