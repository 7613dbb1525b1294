/*
 * Simple XML mapping of the get_elective_course_weak reply; the result text lands in weekResult.
 */
package com.selvabex.app.net.chioce_class;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_course_weakResponse")
public class ChoiceWeekRes {

    /**
     * The root is strict by default, so an unexpected child element fails deserialization.
     */
    @Element(name = "get_elective_course_weakResult", required = false)
    public String weekResult;
    @Attribute(name = "xmlns",empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
