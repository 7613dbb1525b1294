/*
 * Request body for read_notice, sending an int id and the session key.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The session key is snapshotted from Variables.user when this object is built.
 */
@Root(name = "read_notice", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ReadReq {
    @Element(name = "id", required = false)
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
