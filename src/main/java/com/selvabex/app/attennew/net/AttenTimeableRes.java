/*
 * Maps the timetable response, exposing the result as raw text; the result element and the xmlns
 * attribute may both be absent without failing parsing.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_timetableResponse")
public class AttenTimeableRes {
    @Element(name = "attendance_timetableResult",required = false)
    public String attendance_timetableResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
