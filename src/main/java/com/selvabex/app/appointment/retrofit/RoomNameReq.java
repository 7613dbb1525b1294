/*
 * Request element get_funcRoom_name carrying only the session key, taken from Variables.user at
 * construction time.
 */
package com.selvabex.app.appointment.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 查询教室名称
 */
@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_funcRoom_name",strict = false)
public class RoomNameReq {
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();
}
