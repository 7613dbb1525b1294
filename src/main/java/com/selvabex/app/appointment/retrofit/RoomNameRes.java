/*
 * Maps get_funcRoom_nameResponse; room names arrive as one raw string, and the xmlns attribute may
 * be absent.
 */
package com.selvabex.app.appointment.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_funcRoom_nameResponse")
public class RoomNameRes {
    @Element(name = "get_funcRoom_nameResult",required = false)
    public String get_funcRoom_nameResult;

    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
}
