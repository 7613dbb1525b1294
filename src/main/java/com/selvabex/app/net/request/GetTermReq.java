/*
 * Builds the getCurrentTerm request; its only element is the user's session key, so it needs no
 * @Order.
 */
package com.selvabex.app.net.request;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getCurrentTerm", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetTermReq {
    /**
     * Read when the object is created.
     */
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
}
