/*
 * Builds the readnotice request: the user's session key, then a type the caller assigns to the
 * public field, in that order.
 */
package com.selvabex.app.net.request;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "readnotice", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "type"})
public class ReadNoticeReq {
    // Taken from the current user at construction.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // No setter; written only when non-null.
    @Element(name = "type", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String type;
}
