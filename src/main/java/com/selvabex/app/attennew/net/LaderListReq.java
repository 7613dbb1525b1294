/*
 * Request element for the attendance_transmit_leader call, sending only the session key copied
 * from Variables.user at construction, which requires that user to be non-null.
 */
package com.selvabex.app.attennew.net;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe:转让权限领导列表
 */
@Root(name = "attendance_transmit_leader", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LaderListReq {
    @Element(name = "session_key",required = false)
    private String session_key;

    public LaderListReq() {
        session_key = Variables.user.getSession_key();
    }
}
