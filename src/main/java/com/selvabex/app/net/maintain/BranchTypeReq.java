/*
 * Request body for getMaintainclass_cdpx, sending only the session key under the tempuri
 * namespace.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getMaintainclass_cdpx", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class BranchTypeReq {
    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
