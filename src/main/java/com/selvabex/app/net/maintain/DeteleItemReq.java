/*
 * Request body for delete_maintain whose only element is the session key.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "delete_maintain", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DeteleItemReq {
    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
