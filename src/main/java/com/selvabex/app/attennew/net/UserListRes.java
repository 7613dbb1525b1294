/*
 * Maps the attendance_transmit_user response, exposing its result as raw text alongside an
 * optional xmlns attribute; either may be missing without an error.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit_userResponse")
public class UserListRes {
    @Element(name = "attendance_transmit_userResult",required = false)
    public String attendance_transmit_userResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
