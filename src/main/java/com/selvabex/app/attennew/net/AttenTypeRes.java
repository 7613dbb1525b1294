/*
 * Holds the attendance type response text and an optional xmlns attribute; without strict = false,
 * unexpected child elements make Simple deserialization fail.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_typeResponse")
public class AttenTypeRes {
    @Element(name = "attendance_typeResult",required = false)
    public String attendance_typeResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
