/*
 * Request body for get_funcRoom_name, holding only the session key under the shared namespace.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_funcRoom_name",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class RoomNameReq {

    /**
     * Read from Variables.user when the object is created, not when it is sent.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();



}
