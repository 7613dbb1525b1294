/*
 * Builds the get_teacher_judge_info request: the user's session key, then an id the caller sets
 * through setId_.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_info", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "id"})
public class JudgeItemReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // The field is named id_, but the XML and @Order both use "id"; always written, as 0 if unset.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int id_;

    public void setId_(int id_) {
        this.id_ = id_;
    }
}
