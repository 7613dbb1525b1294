/*
 * Request body for get_elective_course_weak, holding only the session key.
 */
package com.selvabex.app.net.chioce_class;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_course_weak", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ChoiceWeekReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    /**
     * Building an instance reads Variables.user, so a user must already be set.
     */
    public ChoiceWeekReq() {
    }
}
