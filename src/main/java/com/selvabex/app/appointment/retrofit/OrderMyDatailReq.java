/*
 * Paged request element my_funcRoom: session key plus page, status and page size.
 */
package com.selvabex.app.appointment.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 查询我的预约
 */

@Namespace(reference = "http://tempuri.org/")
@Root(name = "my_funcRoom",strict = false)
public class OrderMyDatailReq {

    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();
    @Element(name = "page",required = false)
    private int page;
    /**
     * Stays -1 unless setStatus is called, while page starts at 0.
     */
    @Element(name = "status",required = false)
    private int status=-1;
    /**
     * Fixed at 10 items per page; there is no setter for it.
     */
    @Element(name = "size",required = false)
    private int size=10;

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
