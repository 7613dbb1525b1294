package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_contacts_teaResponse")
public class GetTeaRes {
    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
    /**
     * JSON of the teachers grouped by department; null when the element is missing.
     */
    @Element(name = "get_contacts_teaResult", required = false)
    public  String  get_contacts_teaResult;
}
