/*
 * Request body for get_maintain_review_count, carrying only the session key.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_maintain_review_count", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class MaintainCountReq {
    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
