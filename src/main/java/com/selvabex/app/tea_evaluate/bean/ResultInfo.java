/*
 * Holds the per-year statistics list, where each ChartInfo pairs a year name with its items.
 */
package com.selvabex.app.tea_evaluate.bean;

import java.util.List;

/**
 * Reply of get_teacher_judge_statistics: {judge_statistics:[ChartInfo]}.
 */
public class ResultInfo {
    private List<ChartInfo> judge_statistics;

    public List<ChartInfo> getJudge_statistics() {
        return judge_statistics;
    }
}
