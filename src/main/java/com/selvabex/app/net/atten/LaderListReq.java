/*
 * Request body for attendance_transmit_leader, carrying only the session key under the shared
 * namespace.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit_leader",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LaderListReq {

    /**
     * Read from Variables.user once, when the request is constructed.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();


}
