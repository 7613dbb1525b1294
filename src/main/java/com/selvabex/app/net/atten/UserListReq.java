/*
 * Request body for attendance_transmit_user, carrying only the session key under the shared
 * namespace.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit_user",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class UserListReq {

    /**
     * Captured at construction from Variables.user, which must be set by then.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();


}
