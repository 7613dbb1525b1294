/*
 * Response for attendance_transmit; its result element is mapped onto the field result as one
 * string.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_transmitResponse")
public class ChioceUserRes {

    /**
     * The empty value supplies the namespace when the xmlns attribute is absent.
     */
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "attendance_transmitResult", required = false)
    public String result;

}
