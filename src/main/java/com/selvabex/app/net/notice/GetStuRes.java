/*
 * Simple XML reads the get_contacts_stuResponse reply into this class, keeping its optional xmlns
 * attribute and the get_contacts_stuResult text as plain strings.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_contacts_stuResponse")
public class GetStuRes {
    /**
     * Optional, so a reply without xmlns still deserializes.
     */
    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
    /**
     * Null when the response has no get_contacts_stuResult element.
     */
    @Element(name = "get_contacts_stuResult", required = false)
    public  String  get_contacts_stuResult;
}
