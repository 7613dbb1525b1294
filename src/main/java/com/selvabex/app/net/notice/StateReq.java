/*
 * Request body for get_notice_readstate, made of an int id and the session key.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_readstate", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class StateReq {
    @Element(name = "id", required = false)
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
