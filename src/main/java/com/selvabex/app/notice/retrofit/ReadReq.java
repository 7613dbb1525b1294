/*
 * Request element that marks a notice as read. The id is an int, so if setId is never called the
 * element is still written with the value 0.
 */
package com.selvabex.app.notice.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "read_notice", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ReadReq {
    @Element(name = "id", required = false)
    private int id;
    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    public void setId(int id) {
        this.id = id;
    }
}
