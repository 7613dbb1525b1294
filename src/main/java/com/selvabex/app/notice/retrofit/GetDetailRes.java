/*
 * Parsed reply to the notice content request. The content comes back as a single string field,
 * which stays null if the element is absent.
 */
package com.selvabex.app.notice.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_contentResponse")
public class GetDetailRes {
    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
    @Element(name = "get_notice_contentResult", required = false)
    public  String  get_notice_contentResult;
}
