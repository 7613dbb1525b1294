/*
 * Response for get_funcRoom_name; the names come back as a single string that callers parse.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_funcRoom_nameResponse")
public class RoomNameRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_funcRoom_nameResult",required = false)
    public String get_funcRoom_nameResult;


}
