/*
 * Request body whose only element is the session key, sent as get_phone_code in the tempuri
 * namespace.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 获取短信验证码
 */
@Root(name = "get_phone_code", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class PhoneCodeReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();
}
