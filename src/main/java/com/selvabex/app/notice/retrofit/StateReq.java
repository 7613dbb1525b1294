/*
 * Request element that asks for a notice's read state by id. The session key is fixed when the
 * object is constructed, and the int id defaults to 0 until setId is called.
 */
package com.selvabex.app.notice.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_readstate", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class StateReq {
    @Element(name = "id", required = false)
    private int id;
    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    public void setId(int id) {
        this.id = id;
    }
}
