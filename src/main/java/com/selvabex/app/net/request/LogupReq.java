/*
 * Builds the XML body of the login call from four public fields the caller fills in directly, plus
 * a fixed platform marker; unlike the other requests it carries no session key.
 */
package com.selvabex.app.net.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 网络请求参数
 */
@Root(name = "login", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LogupReq {

    /**
     * Each field is optional, so one left null is omitted from the XML.
     */
    @Element(name = "username", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String username;

    @Element(name = "password", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String password;

    @Element(name = "role_id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String role_id;

    @Element(name = "appid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String appid;

    /**
     * Private with no setter, so every login request sends "and".
     */
    @Element(name = "andios", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String andios = "and";

    @Override
    public String toString() {
        // Prints each field as name='value', with unset fields shown as 'null'.
        return "LogupReq{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", role_id='" + role_id + '\'' +
                ", appid='" + appid + '\'' +
                ", andios='" + andios + '\'' +
                '}';
    }
}
