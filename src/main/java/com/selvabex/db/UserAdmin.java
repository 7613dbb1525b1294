package com.selvabex.db;

/**
 * The user's rights from get_user_right (gson). Each flag is "true" when granted; "" means the
 * rights were not fetched yet.
 */
public class UserAdmin {

    private String isheadmasters = "";
    private String isnoticeadmin = "";
    private String islate = "";
    private String ishqadmin = "";
    private String isqjadmin = "";
    private String isdossieradmin = "";

    public String getIsheadmasters() {
        return isheadmasters;
    }

    public String getIsnoticeadmin() {
        return isnoticeadmin;
    }

    public String getIslate() {
        return islate;
    }

    public String getIshqadmin() {
        return ishqadmin;
    }

    public String getIsqjadmin() {
        return isqjadmin;
    }

    public String getIsdossieradmin() {
        return isdossieradmin;
    }
}
