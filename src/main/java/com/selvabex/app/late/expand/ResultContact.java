/*
 * Parsed contact reply holding the department entries that the search screen flattens into rows.
 */
package com.selvabex.app.late.expand;

import java.util.List;

public class ResultContact {
    private List<ContactIfor> userinfotx;

    public List<ContactIfor> getUserinfotx() {
        return userinfotx;
    }

    public void setUserinfotx(List<ContactIfor> userinfo) {
        this.userinfotx = userinfo;
    }
}
