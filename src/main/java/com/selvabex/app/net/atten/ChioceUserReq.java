/*
 * Request for attendance_transmit carrying the session key, an id and a userid; with no @Order,
 * the order of the written elements is left to the serializer.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ChioceUserReq {

    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

    /**
     * Both id and userid stay null until their setters run, and a null optional element is left
     * out of the XML.
     */
    @Element(name = "id",required = false)
    private String id;

    @Element(name = "userid",required = false)
    private String userid;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
