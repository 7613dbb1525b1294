/*
 * Request body for attendance_type, holding only the session key under the shared namespace.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "attendance_type",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AttenTypeReq {

    /**
     * Taken from Variables.user when the object is built, not when it is sent.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

}
