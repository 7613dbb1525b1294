/*
 * Paged request for get_Maintain_user: the session key, dealstate and page size are preset, and
 * the caller sets only the public page field. Elements are written in the order session_key,
 * dealstate, page, size.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_Maintain_user", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key","dealstate","page","size"})
public class MaintainListReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
    @Element(name = "dealstate", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private  String dealstate = "0";
    @Element(name = "page", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public int page;
    @Element(name = "size", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int size = 10;

}
