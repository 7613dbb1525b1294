/*
 * Request for get_funcRoom_detail, sending the session key and a numeric id; @Order makes
 * session_key come before id in the written XML.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_funcRoom_detail",strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key","id"})
public class OrderItemDatailReq {

    // Captured when the request is built, so a later change of user does not reach this object.
    @Element(name = "session_key",required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key=Variables.user.getSession_key();

    // A primitive int is always written; if setId is never called it goes out as 0.
    @Element(name = "id",required = false)
    @Namespace(reference = "http://tempuri.org/")
    private  int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }




}
