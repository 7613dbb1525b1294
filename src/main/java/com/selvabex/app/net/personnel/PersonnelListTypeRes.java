/*
 * Holds the parsed get_dossier_addlistinfoResponse, with its payload as one string.
 */
package com.selvabex.app.net.personnel;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_dossier_addlistinfoResponse")
public class PersonnelListTypeRes {
    /**
     * Mapped so strict parsing of the root accepts its xmlns attribute.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "get_dossier_addlistinfoResult", required = false)
    public String result;
}
