/*
 * Request body for get_elective_course, carrying only the session key in the tempuri namespace.
 */
package com.selvabex.app.net.chioce_class;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_course", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ChoiceGetCourseReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    /**
     * Each new instance captures the session key current at that moment through the field
     * initializer.
     */
    public ChoiceGetCourseReq() {
    }
}
