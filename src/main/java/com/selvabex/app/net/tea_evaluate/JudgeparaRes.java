/*
 * Holds the parsed get_teacher_judge_parameterResponse, with the result kept as one string in
 * judge_paraResult.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_parameterResponse")
public class JudgeparaRes {

    @Element(name = "get_teacher_judge_parameterResult", required = false)
    public String judge_paraResult;

    /**
     * Mapped so strict parsing accepts xmlns.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

}
