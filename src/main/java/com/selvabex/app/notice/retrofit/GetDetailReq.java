/*
 * Request element asking for one notice's content by id, along with the session key taken at
 * construction. Call setId before sending, because a null optional id is left out of the XML.
 */
package com.selvabex.app.notice.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_content", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetDetailReq {
    @Element(name = "id", required = false)
    private String id;
    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    public void setId(String id) {
        this.id = id;
    }
}
