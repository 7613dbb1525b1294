/*
 * A plain bean of eight string fields, each with a getter and setter that do no checks, so any
 * field is null until it is set.
 */
package com.selvabex.greendao;

/**
 * The signed-in user as the login reply gives it (gson field = getter name), kept by
 * db.GreenDaoManager. usertype is "stu" or "tea".
 */
public class User {

    private String username;
    private String pwd;
    private String usertype;
    private String name;
    private String headPic;
    /**
     * session_key and the other fields keep the reply's own spelling because gson matches them by
     * name, so renaming a field stops gson from filling it.
     */
    private String session_key;
    private String idU;
    private String fxid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUsertype() {
        return usertype;
    }

    /**
     * Nothing checks that the value is "stu" or "tea", so any string is stored.
     */
    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getIdU() {
        return idU;
    }

    public void setIdU(String idU) {
        this.idU = idU;
    }

    public String getFxid() {
        return fxid;
    }

    public void setFxid(String fxid) {
        this.fxid = fxid;
    }
}
