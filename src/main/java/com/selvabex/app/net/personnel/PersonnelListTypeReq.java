/*
 * Builds the XML body of a get_dossier_addlistinfo call, shaped like the delete request: the
 * user's session key first, then the listid the caller sets.
 */
package com.selvabex.app.net.personnel;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_dossier_addlistinfo", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "listid"})
public class PersonnelListTypeReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Stays null unless setListid is called, and a null optional element is left out.
    @Element(name = "listid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String listid;

    public void setListid(String listid) {
        this.listid = listid;
    }
}
