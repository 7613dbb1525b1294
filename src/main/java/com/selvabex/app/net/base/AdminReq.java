/*
 * Simple XML request body for get_user_right, carrying only the caller's session key.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_user_right", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AdminReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
}
