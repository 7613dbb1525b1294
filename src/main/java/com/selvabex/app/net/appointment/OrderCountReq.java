/*
 * Request body for the review_funcRoom_count call, carrying only the user's session key under the
 * shared namespace.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "review_funcRoom_count",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class OrderCountReq {

    /**
     * Read from Variables.user once, when the object is constructed.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();


}
