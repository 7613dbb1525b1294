/*
 * Builds the XML body of a del_dossier_list call: the user's session key, then a listid the caller
 * sets, written in the order @Order names.
 */
package com.selvabex.app.net.personnel;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "del_dossier_list", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "listid"})
public class PersonnelDelItemReq {
    // Read once when the object is built, so a later change to the user's key does not reach this
    // request.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    @Element(name = "listid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String listid;

    public void setListid(String listid) {
        this.listid = listid;
    }
}
