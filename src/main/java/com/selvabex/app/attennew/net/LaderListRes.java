/*
 * Receives the attendance_transmit_leader response; the result arrives as one text value, left for
 * the caller to parse, with an optional xmlns attribute.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit_leaderResponse")
public class LaderListRes {
    @Element(name = "attendance_transmit_leaderResult",required = false)
    public String attendance_transmit_leaderResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
