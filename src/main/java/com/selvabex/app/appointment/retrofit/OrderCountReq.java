/*
 * Simple XML request element review_funcRoom_count in the tempuri namespace; its only field reads
 * the session key from Variables.user at construction.
 */
package com.selvabex.app.appointment.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "review_funcRoom_count",strict = false)
public class OrderCountReq {
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();
}
