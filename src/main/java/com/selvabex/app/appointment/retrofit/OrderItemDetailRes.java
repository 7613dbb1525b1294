/*
 * Maps get_funcRoom_detailResponse; the detail comes back as a single string that stays null if
 * the element is absent.
 */
package com.selvabex.app.appointment.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 查询预约具体信息回复
 */

@Root(name = "get_funcRoom_detailResponse")
public class OrderItemDetailRes {
    @Element(name = "get_funcRoom_detailResult",required = false)
    public String get_funcRoom_detailResult;

    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
}
