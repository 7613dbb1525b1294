/*
 * Simple XML mapping of the get_phone_code reply, exposing the result string.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_phone_codeResponse")
public class PhoneCodeRes {
    @Element(name = "get_phone_codeResult", required = false)
    public String result;
    /**
     * A null nameSpace is written as this empty replacement value.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
