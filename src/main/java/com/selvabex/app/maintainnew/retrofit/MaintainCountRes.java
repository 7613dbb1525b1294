/*
 * Receives the maintenance review count response; the count arrives as text in one optional
 * element, with the xmlns attribute captured if present.
 */
package com.selvabex.app.maintainnew.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_maintain_review_countResponse")
public class MaintainCountRes {
    @Element(name = "get_maintain_review_countResult",required = false)
    public String get_maintain_review_countResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
