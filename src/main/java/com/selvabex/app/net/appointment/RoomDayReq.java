/*
 * Request for query_funcRoom with session key, date and room id, serialized in that order;
 * toString prints all three for logging.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "query_funcRoom",strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key","date","room_id"})
public class RoomDayReq {

    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

    // Stays null until setDate; because the element is optional, a null date is left out of the
    // written XML instead of failing.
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

    @Override
    public String toString() {
        // room_id is printed without the quotes used for the other two fields.
        return "RoomDayReq{" +
                "session_key='" + session_key + '\'' +
                ", date='" + date + '\'' +
                ", room_id=" + room_id +
                '}';
    }
}
