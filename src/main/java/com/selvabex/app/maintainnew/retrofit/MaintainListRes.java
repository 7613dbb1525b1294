/*
 * Maps the get_Maintain_user response, whose records arrive as one text value for the caller to
 * parse, with an optional xmlns attribute.
 */
package com.selvabex.app.maintainnew.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_Maintain_userResponse")
public class MaintainListRes {
    @Element(name = "get_Maintain_userResult",required = false)
    public String get_Maintain_userResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    private String nameSpace;
}
