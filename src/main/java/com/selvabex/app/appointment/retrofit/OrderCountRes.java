/*
 * Maps the review_funcRoom_countResponse element; the whole result arrives as one string, left
 * null when the element is missing.
 */
package com.selvabex.app.appointment.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "review_funcRoom_countResponse")
public class OrderCountRes {
    @Element(name = "review_funcRoom_countResult",required = false)
    public String review_funcRoom_countResult;

    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
}
