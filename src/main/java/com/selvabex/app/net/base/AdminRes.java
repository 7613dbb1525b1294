/*
 * Simple XML mapping of the get_user_right reply: the result text plus an optional xmlns
 * attribute.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_user_rightResponse")
public class AdminRes {
    @Element(name = "get_user_rightResult", required = false)
    public String get_user_rightResult;
    /**
     * The empty value is what Simple XML writes in place of a null nameSpace.
     */
    @Attribute(name = "xmlns",empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
