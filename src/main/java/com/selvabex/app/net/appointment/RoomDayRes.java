/*
 * Response for query_funcRoom; the day's data arrives as one string for callers to parse.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "query_funcRoomResponse")
public class RoomDayRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "query_funcRoomResult",required = false)
    public String query_funcRoomResult;

}
