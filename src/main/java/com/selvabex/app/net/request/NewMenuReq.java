/*
 * Builds a getnewslist request with one caller-set element, no; apart from the class name it
 * matches NewBannerReq.
 */
package com.selvabex.app.net.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 获取最新数据菜单类型
 */
@Root(name = "getnewslist", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class NewMenuReq {
    /**
     * Null until setNo is called.
     */
    @Element(name = "no", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String no;

    public void setNo(String no) {
        this.no = no;
    }
}
