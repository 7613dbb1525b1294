/*
 * Maps the same getnewslistResponse root as NewBannerRes but stores the result in news_menuResult.
 */
package com.selvabex.app.net.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getnewslistResponse")
public class NewMenuRes {
    /**
     * Absorbs xmlns under strict parsing.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    @Element(name = "getnewslistResult", required = false)
    public String news_menuResult;
}
