/*
 * Response for attendance_transmit_leader; the list comes back in a single string held by result.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmit_leaderResponse")
public class LaderListRes {

    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    /**
     * Optional, so a reply without this element still parses with result left null.
     */
    @Element(name = "attendance_transmit_leaderResult", required = false)
    public String result;

}
