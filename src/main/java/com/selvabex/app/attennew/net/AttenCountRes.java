/*
 * Receives the review count response; the result arrives as plain text in one optional element,
 * and an optional xmlns attribute is captured alongside it.
 */
package com.selvabex.app.attennew.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_attendance_review_countResponse")
public class AttenCountRes {
    @Element(name = "get_attendance_review_countResult",required = false)
    public String get_attendance_review_countResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
