/*
 * Builds the get_teacher_judge_statistics request, shaped like JudgeAddReq: the session key from
 * the current user, then a caller-set year.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_statistics", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "year"})
public class JudgeChartReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Always written since it is primitive; 0 if setYear is never called.
    @Element(name = "year", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int year;

    public void setYear(int year) {
        this.year = year;
    }
}
