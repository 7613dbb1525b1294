/*
 * Simple XML mapping of the reset_password_vcode reply, holding the returned result string.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "reset_password_vcodeResponse")
public class ResetCodeRes {
    @Element(name = "reset_password_vcodeResult", required = false)
    public String result;
    /**
     * Simple XML writes this empty value when nameSpace is null.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
