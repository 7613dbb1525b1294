package com.selvabex.app.tea_evaluate.bean;

import java.util.List;

/**
 * The evaluation items of one school year.
 */
public class ChartInfo {
    private String yearname;
    private List<ChartBean> info;

    public String getYearname() {
        return yearname;
    }

    public List<ChartBean> getInfo() {
        return info;
    }
}
