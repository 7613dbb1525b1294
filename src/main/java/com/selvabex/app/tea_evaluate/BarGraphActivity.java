/*
 * Shows a bar chart of yearly scores for one item passed in by the launching screen. onCreate
 * reads that item, enqueues the statistics request and sets up the chart. The reply reaches
 * onResponse, which parses the JSON result into per-year lists and hands them to setData. setData
 * builds two bar series from the entries whose id matches the item's id. onFailure, onSuccess and
 * onError each return early when isActivity reports that this screen is not on top.
 */
package com.selvabex.app.tea_evaluate;

import android.graphics.Color;
import android.os.Bundle;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.tea_evaluate.JudgeChartReq;
import com.selvabex.app.tea_evaluate.bean.ChartBean;
import com.selvabex.app.tea_evaluate.bean.ChartInfo;
import com.selvabex.app.tea_evaluate.bean.ResultInfo;
import com.selvabex.app.tea_evaluate.bean.ResultJudge;
import com.selvabex.base.WcfActivity;
import com.selvabex.charting_mp.charts.BarChart;
import com.selvabex.charting_mp.components.Legend;
import com.selvabex.charting_mp.components.XAxis;
import com.selvabex.charting_mp.components.YAxis;
import com.selvabex.charting_mp.data.BarData;
import com.selvabex.charting_mp.data.BarDataSet;
import com.selvabex.charting_mp.data.BarEntry;
import com.selvabex.charting_mp.utils.LargeValueFormatter;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.paoxiaobenbu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BarGraphActivity extends WcfActivity implements retrofit2.Callback<ResEnv> {

	private static final String TAG = "BarGraphActivity";

	protected BarChart mChart;
	/**
	 * Item picked on the previous screen. Its title becomes the toolbar title, and its id selects
	 * which entries setData plots.
	 */
	private ChartBean parent_bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tea_bar_graph);
		// getData must run first, because both the toolbar title and setData read parent_bean. The
		// request is only enqueued here, and Retrofit delivers the callback on the main thread
		// after onCreate returns, so initBarGraph has already set mChart by the time setData uses
		// it.
		getData();
		getChartData(true, 0);
		initBarGraph();
	}

	private void getData() {
		// If the extra is missing, parent_bean is null and the next line throws.
		parent_bean = getIntent().getParcelableExtra("object_tag");
		initSQToolbar(parent_bean.getTitle());
	}

	private void initSQToolbar(String title) {
		toolbar.setTitle(title);
	}

	private void initBarGraph() {
		mChart = (BarChart) findViewById(R.id.tea_bar_graph);
		// set the marker to the chart
		MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
		mChart.setMarkerView(mv);

		Legend l = mChart.getLegend();
		l.setEnabled(false);
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
		l.setTextSize(10f);//字体
		l.setFormSize(10f);// 图例形状大小
		l.setForm(Legend.LegendForm.CIRCLE);// 正方形，圆形或线
		l.setWordWrapEnabled(false);// 不自动换行

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(6);// 标签之间的间隔

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setValueFormatter(new LargeValueFormatter());
		leftAxis.setDrawGridLines(false);// 不绘制网格线
		// Adds headroom of 30 percent of the axis range above the tallest bar.
		leftAxis.setSpaceTop(30f);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);
	}

	/**
	 * Builds two parallel bar series: yP1 holds each matching entry's score and yP2 its middle
	 * score. Both use the same x index, so the chart draws them as a pair within each year.
	 */
	private void setData(List<ChartInfo> chartInfo_list) {
		ArrayList<String> xVals = new ArrayList<>();
		ArrayList<BarEntry> yP1 = new ArrayList<>();
		ArrayList<BarEntry> yP2 = new ArrayList<>();
		int j = 0;
		// One x label per year, and j is that year's index, so a year without a match keeps its
		// label and no bar. Example: matches in years 1 and 3 only give bars at x 0 and 2.
		for (ChartInfo chartInfo : chartInfo_list) {
			List<ChartBean> type_list = chartInfo.getInfo();
			xVals.add(chartInfo.getYearname());
			// Each entry whose id equals parent_bean's id adds a bar pair, so duplicate ids give
			// one year several pairs at the same index.
			for (ChartBean inner_bean : type_list)
				if (inner_bean.getId().equals(parent_bean.getId())) {
					// 设置y轴上的值
					yP1.add(new BarEntry(ConvertObjtect.getInstance().getFloat(inner_bean.getScore()), j));
					yP2.add(new BarEntry(ConvertObjtect.getInstance().getFloat(inner_bean.getMiddle_score()), j));
				}
			j++;
		}


		BarDataSet set1;
		BarDataSet set2;

		// Both labels are empty and the legend is disabled, so the two series are told apart only
		// by color.
		set1 = new BarDataSet(yP1, "");
		set1.setColor(Color.rgb(104, 241, 175));
		set1.setBarSpacePercent(-1f);// 柱形间距百分比

		set2 = new BarDataSet(yP2, "");
		set2.setColor(Color.rgb(164, 228, 251));

		ArrayList<BarDataSet> dataSets = new ArrayList<>();
		dataSets.add(set1);
		dataSets.add(set2);

		BarData data = new BarData(xVals, dataSets);
		data.setValueFormatter(new LargeValueFormatter());
		data.setGroupSpace(5);

		mChart.setData(data);
		// Shows at most nine x values at a time, and any further years scroll.
		mChart.setVisibleXRangeMaximum(9f);
		mChart.invalidate();
	}

    /**
     * 统计数据
     */
    public void getChartData(boolean type, int year) {
        // Wraps the chart request in the shared envelope and body types and enqueues it with this
        // activity as the callback. The result therefore arrives in onResponse or onFailure.
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        JudgeChartReq judge_req = new JudgeChartReq();
        judge_req.setYear(0);
        body.judgechartReq = judge_req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().judge_statistics(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("zxx", "onResponse: " + response.code() );
        // A 500 error body is read and discarded and the error is shown. body() is null for non-2xx
        // replies, so the method returns below.
        if (response.code() == 500) {
            try {
                response.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        ResEnv body_res = response.body();
        if (body_res == null)
            return;
        ResBody body = body_res.body;
        // Only the chart response slot is read, and a body where that slot is null is ignored.
        if (body.judge_chart_Response != null) {
            String result = body.judge_chart_Response.judge_statisticsResult;
            Logger.e("judge_chart_Response: " + result);
            // The result is a JSON string carried inside the XML reply. Gson parses it into
            // ResultInfo to get the per-year list.
            List<ChartInfo> temp_list = gson.fromJson(result, ResultInfo.class)
                    .getJudge_statistics();
            // An empty list shows the no-data message and nothing is drawn.
            if (StringJudge.isEmpty(temp_list)) {
                toastShow(R.string.not_have_data);
            } else {
                setData(temp_list);
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity())
            return;
        dismissProgressDialog();
        Logger.e("onFailure " + call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }

    @Override
	public boolean isActivity() {
		return AppLess.isTopActivy(TAG);
	}

	@Override
		public boolean onSuccess(String result, WcfTask task) {
        Logger.e("zxx", "onSuccess: " + result);
		if (!isActivity())
			return false;
		dismissProgressDialog();
		// Dispatches on the task's method name. The method returns false on every path.
		String methodName = task.getName();
		if (methodName.equals("get_teacher_judge_info")) {
			ResultJudge result_bean = gson.fromJson(result, ResultJudge.class);
			String code = result_bean.getResult();
			if (code.equals("true")) {

			}
		} else if (methodName.equals("del_teacher_judge_list")) {
			ResultJudge result_bean = gson.fromJson(result, ResultJudge.class);
			String code = result_bean.getResult();
			// A result of "true" sets RESULT_OK and leaves the page. Any other value shows the
			// returned error code as the toast text.
			if (code.equals("true")) {
				setResult(RESULT_OK);
				onPageBack();
			} else {
				String error_code = result_bean.getError_code();
				toastShow(error_code);
			}
		}
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		if (!isActivity())
			return;
		// Hides the progress dialog and shows the same generic failure message as onFailure.
		dismissProgressDialog();
		toastShow(R.string.fail_do_not);
	}

}
