/*
 * Response for get_funcRoom_detail; the detail comes back as a single string for callers to parse.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_funcRoom_detailResponse")
public class OrderItemDetailRes {
    /**
     * The empty value supplies the namespace when the attribute is missing.
     */
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "get_funcRoom_detailResult",required = false)
    public String get_funcRoom_detailResult;

}
