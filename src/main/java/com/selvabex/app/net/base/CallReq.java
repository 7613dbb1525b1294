/*
 * Simple XML request body for get_Mobile, sending only the session key in the tempuri namespace.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_Mobile", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class CallReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
}
