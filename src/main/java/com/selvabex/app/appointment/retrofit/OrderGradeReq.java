/*
 * Request element get_funcRoom_type with just the session key, read from Variables.user when the
 * object is built, so a user must already be set.
 */
package com.selvabex.app.appointment.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 查询年级
 */

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_funcRoom_type",strict = false)
public class OrderGradeReq {
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();
}
