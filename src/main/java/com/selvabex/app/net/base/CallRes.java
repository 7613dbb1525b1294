/*
 * Simple XML mapping of the get_Mobile reply, with its result in callResult.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_MobileResponse")
public class CallRes {
    @Element(name = "get_MobileResult", required = false)
    public String callResult;
    /**
     * Simple XML writes this empty value when nameSpace is null.
     */
    @Attribute(name = "xmlns",empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
