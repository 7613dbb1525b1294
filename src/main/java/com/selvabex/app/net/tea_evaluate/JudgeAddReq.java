/*
 * Builds the get_teacher_judge_class request: the user's session key, then the year set by
 * setYear, in that order.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_class", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "year"})
public class JudgeAddReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // The explicit 0 matches the int default; being primitive, year is always written, as 0 when
    // unset.
    @Element(name = "year", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int year = 0;

    public void setYear(int year) {
        this.year = year;
    }
}
