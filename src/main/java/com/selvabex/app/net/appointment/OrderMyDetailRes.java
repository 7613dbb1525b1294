/*
 * Response for my_funcRoom; the page of results arrives as one string that callers parse
 * themselves.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "my_funcRoomResponse")
public class OrderMyDetailRes {
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "my_funcRoomResult",required = false)
    public String my_funcRoomResult;

}
