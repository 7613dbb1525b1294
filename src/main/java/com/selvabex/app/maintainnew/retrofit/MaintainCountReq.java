/*
 * Request element for the maintenance review count call, sending just the session key read from
 * Variables.user when constructed, so the user must exist first.
 */
package com.selvabex.app.maintainnew.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe:维修审批数
 */
@Root(name = "get_maintain_review_count", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class MaintainCountReq {
    @Element(name = "session_key",required = false)//身份信息
    private String session_key;

    public MaintainCountReq() {
        this.session_key = Variables.user.getSession_key();
    }
}
