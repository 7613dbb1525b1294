/*
 * Parsed reply to the read-state request. The state is returned as one string, which stays null
 * when the element is absent.
 */
package com.selvabex.app.notice.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_readstateResponse")
public class StateRes {
    @Attribute(name = "xmlns",empty = "http://tempuri.org/",required = false)
    public String nameSpace;
    @Element(name = "get_notice_readstateResult", required = false)
    public  String  get_notice_readstateResult;
}
