package com.selvabex.app.attennew.bean;

import java.util.List;

/**
 * Reply of the leave list and detail operations: {result, error_code, maintains:[AttenBean]}.
 */
public class ResultInfor {
    private String result;
    private String error_code;
    private List<AttenBean> maintains;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<AttenBean> getMaintains() {
        return maintains;
    }
}
