/*
 * Paged request for my_funcRoom carrying the session key, a status filter, a page number and a
 * page size, written in that order.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "my_funcRoom",strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key","status","page","size"})

public class OrderMyDatailReq {

    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

    // Starts at -1 and keeps that value unless setStatus replaces it.
    @Element(name = "status",required = false)
    private int status=-1;

    // An unset page goes out as 0; size has no setter, so every request asks for 10 items.
    @Element(name = "page",required = false)
    private int page;

    @Element(name = "size",required = false)
    private int size=10;



    public void setPage(int page) {
        this.page = page;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
