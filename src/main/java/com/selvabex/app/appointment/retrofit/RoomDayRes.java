/*
 * Maps query_funcRoomResponse; the day's room data comes back as a single string, null when the
 * element is absent.
 */
package com.selvabex.app.appointment.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 查询某天房间信息回复
 */

@Root(name = "query_funcRoomResponse")
public class RoomDayRes {
    @Element(name = "query_funcRoomResult",required = false)
    public String query_funcRoomResult;

    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
}
