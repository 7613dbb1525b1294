package com.selvabex.app.late.bean;

import java.util.List;

/**
 * Reply of the late list operations: {result, error_code, late_list:[LateBean]}.
 */
public class ResLateInfo {
    private String result;
    private String error_code;
    private List<LateBean> late_list;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<LateBean> getLate_list() {
        return late_list;
    }
}
