/*
 * Holds the parsed get_teacher_judge_statistics_classResponse, with its result kept as one string.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_statistics_classResponse")
public class JudgeTjRes {

    @Element(name = "get_teacher_judge_statistics_classResult", required = false)
    public String judge_statistics_classResult;

    /**
     * Mapped so strict parsing accepts the root's xmlns attribute.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
