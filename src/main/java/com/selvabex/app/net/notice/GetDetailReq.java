/*
 * Request body for get_notice_content, sending a notice id set by the caller together with the
 * session key.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_content", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetDetailReq {
    public GetDetailReq() {
    }

    @Element(name = "id", required = false)
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
