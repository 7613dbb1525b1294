/*
 * Response for attendance_transmit_user; the list arrives as one string in result for callers to
 * parse.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit_userResponse")
public class UserListRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    /**
     * Optional, so a reply missing this element parses and leaves result null.
     */
    @Element(name = "attendance_transmit_userResult", required = false)
    public String result;

}
