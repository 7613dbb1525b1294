/*
 * Holds the parsed get_teacher_judge_classResponse; its result stays one string.
 */
package com.selvabex.app.net.tea_evaluate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_classResponse")
public class JudgeAddRes {

    @Element(name = "get_teacher_judge_classResult", required = false)
    public String get_teacher_judge_classResult;

    /**
     * Mapped so strict parsing accepts the root's xmlns attribute.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
