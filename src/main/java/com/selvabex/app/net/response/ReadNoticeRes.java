/*
 * Holds the parsed readnoticeResponse, with the reply as one string in readnoticeResult.
 */
package com.selvabex.app.net.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "readnoticeResponse")
public class ReadNoticeRes {
    /**
     * Accepts xmlns under strict parsing.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "readnoticeResult", required = false)
    public String readnoticeResult;
}
