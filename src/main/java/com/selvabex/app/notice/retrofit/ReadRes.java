/*
 * Parsed reply to the read-notice request. The outcome is kept as one string, or null when the
 * element is missing.
 */
package com.selvabex.app.notice.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "read_noticeResponse")
public class ReadRes {
    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
    @Element(name = "read_noticeResult", required = false)
    public  String  read_noticeResult;
}
