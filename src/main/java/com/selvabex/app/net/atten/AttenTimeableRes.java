/*
 * Response for attendance_timetable; the element is mapped onto a field simply named result.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_timetableResponse")
public class AttenTimeableRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    /**
     * Optional, so a response without this element parses and leaves result null.
     */
    @Element(name = "attendance_timetableResult", required = false)
    public String result;

}
