/*
 * Request body for add_late, built from a session key, the adding user's name and a date, all
 * taken from global state at construction; the caller fills in userid and username. @Order fixes
 * the element sequence regardless of field order.
 */
package com.selvabex.app.net.late;

import com.selvabex.base.Variables;
import com.selvabex.final_tag.DateUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "add_late", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "addusername","userid","username","date"})
public class AddReq {
    public AddReq() {
    }

    // No element here sets required=false, so each must be non-null when written; call setUserid
    // and setUsername first.
    @Element(name = "session_key")
    private String session_key = Variables.user.getSession_key();
    @Element(name = "userid")
    private String userid;
    @Element(name = "username")
    private String username;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Element(name = "addusername")
    private String addusername = Variables.user.getName();
    @Element(name = "date")
    private String date = DateUtils.getDateTime("yyyy/MM/dd");
}
