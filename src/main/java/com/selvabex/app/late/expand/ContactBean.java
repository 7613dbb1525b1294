/*
 * Plain data holder for one contact: user id, name, head picture and two phone strings, exposed
 * through getters only, with no setters.
 */
package com.selvabex.app.late.expand;

/**
 * One teacher inside a department of get_contacts_tea.
 */
public class ContactBean {
    private String userid;
    private String username;
    private String headPic;
    private String phone1;
    private String phone2;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }
}
