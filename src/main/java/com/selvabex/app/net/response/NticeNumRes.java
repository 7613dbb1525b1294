/*
 * Holds the parsed getnoticenumResponse, with its result kept as one string.
 */
package com.selvabex.app.net.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getnoticenumResponse")
public class NticeNumRes {

    @Element(name = "getnoticenumResult", required = false)
    public String getnoticenumResult;

    /**
     * Strict parsing needs the root's xmlns mapped to a field.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
