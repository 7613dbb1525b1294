/*
 * Holds the parsed get_teacher_judge_infoResponse, keeping the result as one string in
 * judge_infoResult.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_infoResponse")
public class JudgeItemRes {
    @Element(name = "get_teacher_judge_infoResult", required = false)
    public String judge_infoResult;

    /**
     * Strict parsing would reject an unmapped xmlns.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
