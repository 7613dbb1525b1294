/*
 * Groups one department's id and name with the list of ContactBean members that belong to it,
 * exposed through getters only.
 */
package com.selvabex.app.late.expand;

import java.util.List;

/**
 * One department of get_contacts_tea with its teachers.
 */
public class ContactIfor {
    private String depid;
    private String depname;
    private List<ContactBean> userinfob;

    public String getDepid() {
        return depid;
    }

    public String getDepname() {
        return depname;
    }

    public List<ContactBean> getUserinfob() {
        return userinfob;
    }
}
