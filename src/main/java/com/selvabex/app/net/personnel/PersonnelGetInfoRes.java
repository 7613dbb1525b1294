/*
 * Holds the parsed get_dossier_infoResponse; the answer comes back as a single string in result.
 */
package com.selvabex.app.net.personnel;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_dossier_infoResponse")
public class PersonnelGetInfoRes {
    /**
     * Strict parsing would reject an unmapped xmlns attribute.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "get_dossier_infoResult", required = false)
    public String result;
}
