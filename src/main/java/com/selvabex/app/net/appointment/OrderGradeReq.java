/*
 * Request body for the get_funcRoom_type call, holding only the session key under the shared
 * namespace.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_funcRoom_type",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class OrderGradeReq {


    /**
     * Taken from Variables.user at construction, so that user must already be set.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

}
