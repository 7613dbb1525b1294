/*
 * Request element for the delete_maintain call; it carries only the session key, taken from
 * Variables.user at construction time, which therefore must not be null.
 */
package com.selvabex.app.maintainnew.retrofit;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 删除条目实体
 */
@Root(name = "delete_maintain", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DeteleItemReq {
    @Element(name = "session_key",required = false)//身份信息
    private String session_key;

    public DeteleItemReq() {
        this.session_key = Variables.user.getSession_key();
    }

}
