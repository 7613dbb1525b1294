/*
 * Builds the XML body of a get_dossier_info call: the user's session key first, then the teacher
 * id and admin flag the caller sets.
 */
package com.selvabex.app.net.personnel;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_dossier_info", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "teacherid", "isadmin"})
public class PersonnelGetInfoReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Primitive, so it is always written, as 0 if setTeacherid is never called.
    @Element(name = "teacherid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int teacherid;

    // Also always written, false by default.
    @Element(name = "isadmin", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private boolean isadmin;

    public void setTeacherid(int teacherid) {
        this.teacherid = teacherid;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }
}
