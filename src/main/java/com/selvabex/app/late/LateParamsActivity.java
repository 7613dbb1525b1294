/*
 * Lets the user pick a start and end date, or choose all records, and returns the choice to the
 * caller as a RESULT_OK intent. Each date picker stores a value from DateUtils.getDate in
 * start_time or end_time and shows a label text from getDate2. The toolbar's submit action checks
 * that both dates are set and in order before returning is_all false with both dates. setAll
 * returns is_all true with no dates.
 */
package com.selvabex.app.late;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.base.BaseActivity;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.view.SQToolBar;

public class LateParamsActivity extends BaseActivity {

    @Bind(R.id.late_params_start)
    TextView start_txt;
    @Bind(R.id.late_params_end)
    TextView end_txt;
    /**
     * Empty until a date is picked; submit refuses while either one is empty.
     */
    private String start_time = "";
    private String end_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.late_params);

        initSQToolbar();

        initView();
    }

    /**
     * Puts both labels in their unselected text and gray color, the same state setAll restores.
     */
    private void initView() {
        end_txt.setText("选择结束时间");
        start_txt.setText("选择开始时间");
        start_time = "";
        end_time = "";
        end_txt.setTextColor(ColorRgbUtil.getGrayText());
        start_txt.setTextColor(ColorRgbUtil.getGrayText());
    }

    private void initSQToolbar() {
        toolbar.setTitle("选择条件");
        toolbar.addMenuText(1, R.string.submit1);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                if (StringJudge.isEmpty(start_time)) {
                    toastShow("请选择开始时间");
                    return;
                }
                if (StringJudge.isEmpty(end_time)) {
                    toastShow("请选择结束时间");
                    return;
                }
                // Both strings are converted with DateUtils.getLong and compared; equal dates
                // pass, so a one-day range is allowed.
                long end_long = DateUtils.getLong(end_time);
                long start_long = DateUtils.getLong(start_time);
                if (start_long > end_long) {
                    toastShow("开始时间大于结束时间");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("is_all", false);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                // The result is set before onPageBack so it is already in place for the caller.
                setResult(RESULT_OK, intent);
                onPageBack();
            }
        });
    }


    @OnClick(R.id.late_params_all)
    void setAll() {
        end_txt.setText("选择结束时间");
        start_txt.setText("选择开始时间");
        // Cleared before returning, even though the result carries only is_all.
        start_time = "";
        end_time = "";
        end_txt.setTextColor(ColorRgbUtil.getGrayText());
        start_txt.setTextColor(ColorRgbUtil.getGrayText());
        Intent intent = new Intent();
        intent.putExtra("is_all", true);
        setResult(RESULT_OK, intent);
        onPageBack();
    }


    @OnClick(R.id.late_params_start)
    void setStart() {
        DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String txt = DateUtils.getDate2(year, month, dayOfMonth);
                start_time = DateUtils.getDate(year, month, dayOfMonth);
                start_txt.setText("开始时间" + txt);
                // The theme color marks the label as chosen, in contrast to the gray of the
                // unselected state.
                start_txt.setTextColor(ColorRgbUtil.getBaseThemeColor());
            }
        });
    }

    @OnClick(R.id.late_params_end)
    void setEnd() {
        DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String txt = DateUtils.getDate2(year, month, dayOfMonth);
                end_time = DateUtils.getDate(year, month, dayOfMonth);
                end_txt.setText("结束时间" + txt);
                end_txt.setTextColor(ColorRgbUtil.getBaseThemeColor());
            }
        });
    }
}
