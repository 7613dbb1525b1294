/*
 * Request element for the attendance_transmit call, combining the session key with an id and a
 * userid that the caller fills through the setters before sending.
 */
package com.selvabex.app.attennew.net;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ChioceUserReq {
    @Element(name = "session_key",required = false)
    private String session_key;
    @Element(name = "id",required = false)
    private String id;
    @Element(name = "userid",required = false)
    private String userid;

    /**
     * Only session_key is set here; id and userid stay null until their setters run, and null
     * optional fields are left out of the written XML.
     */
    public ChioceUserReq() {
        session_key = Variables.user.getSession_key();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
