/*
 * Holds the parsed del_dossier_listResponse, with the reply kept as one string in result.
 */
package com.selvabex.app.net.personnel;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "del_dossier_listResponse")
public class PersonnelDelItemRes {
    /**
     * The root keeps Simple XML's default strict mode, so an unmapped xmlns attribute would be
     * rejected.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "del_dossier_listResult", required = false)
    public String result;
}
