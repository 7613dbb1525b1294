/*
 * Response for get_funcRoom_type; strict checking stays on, but the result element may be missing.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_funcRoom_typeResponse")
public class OrderGradeRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    /**
     * With required=false a response lacking this element still parses, leaving the field null.
     */
    @Element(name = "get_funcRoom_typeResult",required = false)
    public String get_funcRoom_typeResult;

}
