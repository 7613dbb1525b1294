/*
 * SOAP request element for the elective-course week query. Its only payload is the session key,
 * which is read from Variables.user once, when the object is constructed.
 */
package com.selvabex.app.net.request;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 选课-周次
 */
@Root(name = "get_elective_course_weak", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ChoiceWeekReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
}
