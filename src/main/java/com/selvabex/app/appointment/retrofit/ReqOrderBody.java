/*
 * SOAP body wrapper with one optional slot per request type; a caller fills the slot for its call
 * and leaves the rest null, and Simple skips the null ones because none is required.
 */
package com.selvabex.app.appointment.retrofit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body",strict = false)
public class ReqOrderBody {

    @Element(name = "get_funcRoom_detail",required = false)
    public OrderItemDatailReq get_funcRoom_detail;

    @Element(name = "get_funcRoom_name",required = false)
    public RoomNameReq get_funcRoom_name;

    @Element(name = "get_funcRoom_type",required = false)
    public OrderGradeReq get_funcRoom_type;

    @Element(name = "my_funcRoom",required = false)
    public OrderMyDatailReq my_funcRoom;

    @Element(name = "review_funcRoom_count",required = false)
    public OrderCountReq review_funcRoom_count;

    @Element(name = "query_funcRoom",required = false)
    public RoomDayReq query_funcRoom;

}
