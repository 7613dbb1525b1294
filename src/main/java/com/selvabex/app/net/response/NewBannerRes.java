/*
 * Holds a parsed getnewslistResponse, the same root NewMenuRes maps, and keeps the result text in
 * bannerResult.
 */
package com.selvabex.app.net.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取最新新闻返回实体数据
 */
@Root(name = "getnewslistResponse")
public class NewBannerRes {
    @Element(name = "getnewslistResult", required = false)
    public String bannerResult;

    /**
     * Absorbs xmlns under strict parsing.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
