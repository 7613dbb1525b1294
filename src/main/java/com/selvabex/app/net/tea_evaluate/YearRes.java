/*
 * Holds the parsed get_teacher_judge_yearResponse, keeping its result as one string in
 * year_Result.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_yearResponse")
public class YearRes {
    /**
     * Mapped so strict parsing accepts xmlns.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "get_teacher_judge_yearResult", required = false)
    public String year_Result;
}
