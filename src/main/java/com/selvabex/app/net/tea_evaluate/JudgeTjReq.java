/*
 * Builds the get_teacher_judge_statistics_class request, which sends only the user's session key,
 * so it has no @Order.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_statistics_class", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class JudgeTjReq {
    /**
     * Read when the object is created.
     */
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
}
