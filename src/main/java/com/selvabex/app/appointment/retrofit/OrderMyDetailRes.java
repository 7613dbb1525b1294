/*
 * Maps my_funcRoomResponse; the page of results arrives as one string, null when the element is
 * missing.
 */
package com.selvabex.app.appointment.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 我的预约服务回复
 */

@Root(name = "my_funcRoomResponse")
public class OrderMyDetailRes {
    @Element(name = "my_funcRoomResult",required = false)
    public String my_funcRoomResult;

    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
}
