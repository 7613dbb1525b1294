/*
 * Builds the get_teacher_judge_parameter request: the user's session key, then the id given to
 * setId, in the order @Order names.
 */
package com.selvabex.app.net.tea_evaluate;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_teacher_judge_parameter", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "id"})
public class JudgeparaReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Primitive, so it is always written, as 0 when setId is not called.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
