/*
 * Builds the get_teacher_judge_year request, which sends only the current user's session key and
 * so needs no @Order.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_year", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class YearReq {
    /**
     * Read once when constructed.
     */
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
}
