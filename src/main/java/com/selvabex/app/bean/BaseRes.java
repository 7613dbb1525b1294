package com.selvabex.app.bean;

/**
 * The common reply (gson): result "true" on success, error_code the message otherwise, plus the
 * single values some calls return.
 */
public class BaseRes {

    private String result;
    private String error_code;
    private String headpic;
    private String mobile;
    private String Verification_Code;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerification_Code() {
        return Verification_Code;
    }
}
