/*
 * Request body for get_contacts_stu, holding only the session key in the tempuri namespace.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_contacts_stu", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetStuReq {
    @Element(name = "session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
