/*
 * Request element get_funcRoom_detail sending the session key and the id of one record.
 */
package com.selvabex.app.appointment.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 预约具体信息
 */

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_funcRoom_detail",strict = false)
public class OrderItemDatailReq {
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

    /**
     * A primitive, so it is written as 0 when setId is never called.
     */
    @Element(name = "id",required = false)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
