/*
 * Builds a getnewslist request whose one element, no, is set by the caller; NewMenuReq produces
 * the same element shape.
 */
package com.selvabex.app.net.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 校园新闻获取标识
 */
@Root(name = "getnewslist", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class NewBannerReq {
    /**
     * Omitted from the XML while null.
     */
    @Element(name = "no", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String no;

    public void setNo(String no) {
        this.no = no;
    }
}
