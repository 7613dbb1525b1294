/*
 * Request element for the get_Maintain_user call, a paged query that sends the session key, a deal
 * state, a page number and a page size.
 */
package com.selvabex.app.maintainnew.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe:维修记录实体
 */
@Root(name = "get_Maintain_user", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class MaintainListReq {
    @Element(name = "session_key",required = false)//身份信息
    private String session_key;

    @Element(name = "dealstate", required = false)
    private String dealstate;

    /**
     * As int fields, page and size can never be null and are always written.
     */
    @Element(name = "page", required = false)
    public int page;

    @Element(name = "size", required = false)
    private int size;

    /**
     * Defaults dealstate to "0" and size to 10; page keeps the int default 0 unless the caller
     * assigns the public field before sending.
     */
    public MaintainListReq() {
        this.session_key = Variables.user.getSession_key();
        this.dealstate = "0";
        this.size = 10;
    }
}
