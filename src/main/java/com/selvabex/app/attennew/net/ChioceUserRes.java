/*
 * Maps the attendance_transmit response, whose outcome comes back as a single optional text
 * element plus an optional xmlns attribute.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmitResponse")
public class ChioceUserRes {
    @Element(name = "attendance_transmitResult",required = false)
    public String attendance_transmitResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
