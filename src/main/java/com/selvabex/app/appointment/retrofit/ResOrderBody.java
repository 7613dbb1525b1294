/*
 * Reply body with one optional field per response element, including readnoticeResponse from
 * another package. Parsing fills only the field whose element is present, so a caller reads the
 * slot matching its request and the others stay null.
 */
package com.selvabex.app.appointment.retrofit;

import com.selvabex.app.net.response.ReadNoticeRes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Named plain Body with no prefix, unlike the request's soapenv:Body.
 */
@Root(name = "Body")
public class ResOrderBody {

    @Element(name = "get_funcRoom_nameResponse",required = false)
    public RoomNameRes get_funcRoom_nameResponse;

    @Element(name = "get_funcRoom_typeResponse",required = false)
    public OrderGradeRes get_funcRoom_typeResponse;

    @Element(name = "my_funcRoomResponse",required = false)
    public OrderMyDetailRes my_funcRoomResponse;

    @Element(name = "get_funcRoom_detailResponse",required = false)
    public OrderItemDetailRes get_funcRoom_detailResponse;

    @Element(name = "review_funcRoom_countResponse",required = false)
    public OrderCountRes review_funcRoom_countResponse;

    @Element(name = "query_funcRoomResponse",required = false)
    public RoomDayRes query_funcRoomResponse;

    @Element(name = "readnoticeResponse",required = false)
    public ReadNoticeRes readnoticeResponse;
}
