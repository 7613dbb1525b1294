/*
 * Simple XML mapping of the get_elective_course reply, with the result text in result.
 */
package com.selvabex.app.net.chioce_class;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_courseResponse")
public class ChoiceGetCourseRes {

    @Element(name = "get_elective_courseResult", required = false)
    public String result;
    /**
     * A null nameSpace is written using this empty replacement value.
     */
    @Attribute(name = "xmlns",empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
