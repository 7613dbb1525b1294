/*
 * Holds the parsed get_teacher_judge_statisticsResponse, with the statistics result as one string
 * in judge_statisticsResult.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_statisticsResponse")
public class JudgeChartRes {

    @Element(name = "get_teacher_judge_statisticsResult", required = false)
    public String judge_statisticsResult;

    /**
     * Mapped so strict parsing accepts the root's xmlns.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
