/*
 * Holds the parsed loginResponse; the server's reply is kept as one string in loginResult.
 */
package com.selvabex.app.net.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * loginResponse
 */
@Root(name = "loginResponse")
public class LogupRes {
    @Element(name = "loginResult", required = false)
    public String loginResult;

    /**
     * Mapped so strict parsing accepts xmlns.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
