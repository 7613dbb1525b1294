/*
 * Request body for reset_password_vcode, with phone and usertype written in that order; it uses no
 * session key, so it can be built without a logged-in user.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "reset_password_vcode", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"phone","usertype"})
public class ResetCodeReq {
    @Element(name = "phone", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    // Fixed at "tea" with no setter; only phone varies per call.
    @Element(name = "usertype", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String usertype = "tea";

}
