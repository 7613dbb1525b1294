/*
 * Response for review_funcRoom_count; its whole payload arrives as one string that callers parse
 * themselves.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "review_funcRoom_countResponse")
public class OrderCountRes {

    /**
     * The empty value stands in for the namespace when the xmlns attribute is absent.
     */
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;

    @Element(name = "review_funcRoom_countResult", required = false)
    public String review_funcRoom_countResult;
}
