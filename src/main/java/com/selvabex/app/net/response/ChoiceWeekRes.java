/*
 * Parsed reply to the week query. The whole result arrives as one string in weekResult, and either
 * field stays null when the reply omits it.
 */
package com.selvabex.app.net.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 选课-周次-相应实体
 */
@Root(name = "get_elective_course_weakResponse")
public class ChoiceWeekRes {

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "get_elective_course_weakResult", required = false)
    public String weekResult;

}
