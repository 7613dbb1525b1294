package com.selvabex.app.tea_evaluate.bean;

/**
 * Plain {result, error_code} reply of the evaluation operations.
 */
public class ResultJudge {
    private String result;
    private String error_code;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }
}
