/*
 * Request element for the getMaintainclass_cdpx call, sending only the session key, copied from
 * Variables.user in the constructor, so the user must be set beforehand.
 */
package com.selvabex.app.maintainnew.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe:分支类型
 */
@Root(name = "getMaintainclass_cdpx", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class BranchTypeReq {
    @Element(name = "session_key",required = false)//身份信息
    private String session_key;

    public BranchTypeReq() {
        this.session_key = Variables.user.getSession_key();
    }
}
