/*
 * Holds the parsed getCurrentTermResponse, with the term data as one string in termResult.
 */
package com.selvabex.app.net.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getCurrentTermResponse")
public class GetTermRes {
    /**
     * Lets strict parsing accept xmlns.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "getCurrentTermResult", required = false)
    public String termResult;
}
