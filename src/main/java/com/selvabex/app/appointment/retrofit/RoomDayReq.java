/*
 * Request element query_funcRoom for one day's bookings: session key, a date string and a room id,
 * both set by the caller and left out of the XML when null.
 */
package com.selvabex.app.appointment.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 查询某天预约房间信息
 */

@Namespace(reference = "http://tempuri.org/")
@Root(name = "query_funcRoom",strict = false)
public class RoomDayReq {
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

    @Element(name = "date",required = false)
    private String date;

    @Element(name = "room_id",required = false)
    private String room_id;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Debug string that includes the session key; room_id is printed without quotes while the
     * other values are quoted.
     */
    @Override
    public String toString() {
        return "RoomDayReq{" +
                "session_key='" + session_key + '\'' +
                ", date='" + date + '\'' +
                ", room_id=" + room_id +
                '}';
    }
}
