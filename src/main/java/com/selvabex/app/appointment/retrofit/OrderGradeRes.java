/*
 * Maps get_funcRoom_typeResponse; the result is kept as a raw string for the caller to parse, and
 * the xmlns attribute is optional.
 */
package com.selvabex.app.appointment.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取年级回复
 */

@Root(name = "get_funcRoom_typeResponse")
public class OrderGradeRes {
    @Element(name = "get_funcRoom_typeResult",required = false)
    public String get_funcRoom_typeResult;

    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
}
