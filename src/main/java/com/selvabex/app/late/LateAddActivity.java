/*
 * Screen for recording a late arrival. The user picks people on LateContactsActivity, which comes
 * back under request code 1202 and fills ids and name; the chosen names are shown as coloured
 * tags. The user picks a date in a dialog, which sets start_date. The submit menu checks ids, and
 * add checks start_date, before sending an add_late task with the session key, username, ids,
 * names and date. On success the screen returns RESULT_OK and closes. A separate Retrofit path,
 * addLate, reports to onResponse and onFailure, which only log and toast. Every callback acts only
 * while isActivity reports this screen on top.
 */
package com.selvabex.app.late;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.late.AddReq;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.textView.FlowLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 《迟到统计》
 */

public class LateAddActivity extends WcfActivity implements Callback<ResEnv> {
    private static final String TAG = "LateAddActivity";
    /**
     * Label colour and value colour for the HTML-styled date line.
     */
    private static String base_bg = "#F98C6A";
    private static String text_color = "#444444";
    @Bind(R.id.late_add_names)      FlowLayout      names;
    @Bind(R.id.late_add_time)       TextView        add_time;

    /**
     * Stays null until a date is picked; add refuses to submit while it is empty.
     */
    private String start_date;
    /**
     * Comma-separated names and ids, as returned by the contacts screen.
     */
    private String name,ids;

    /**
     * 页面创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.late_add);
        initSQtoobar();
        initView();
    }

    private void initView() {
        // Shows a placeholder value until setAddTime replaces it with the picked date.
        add_time.setText(HtmlTools.getHtmlString(base_bg, "迟到时间：", text_color, "xxx"));
    }


    /**
     * 初始化头部
     */
    private void initSQtoobar() {
        toolbar.setTitle("添加迟到");
        toolbar.addMenuText(1, R.string.submit1);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                //提交
                if (StringJudge.isEmpty(ids)) {
                    toastShow("未选择人员！");
                    return;
                }
                add(ids, name);
            }
        });
    }

    private void add(String select, String select_name) {
        if (StringJudge.isEmpty(start_date)) {
            toastShow("请选择时间");
            return;
        }
        // The server reads these arguments by position: session key, username, selected ids,
        // selected names, date.
        Object[] params ={
                Variables.user.getSession_key(),
                Variables.user.getUsername(),
                select,
                select_name,
                start_date
        };
        // The same string is used as both the second and third argument; the third becomes the
        // name that a task's getName returns.
        ParamsTask task = new ParamsTask(params, "add_late", "add_late");
        showProgressDialog("正在上传...");
        execute(task);
    }

    /**
     * 接口成功请求数据
     */
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (isActivity()) {
            dismissProgressDialog();
            // LateAdminActivity started this screen with code 1202 and reloads its list when it
            // gets RESULT_OK.
            setResult(RESULT_OK);
            onPageBack();
            Logger.e("dev_tag", "onSuccess: " + result);
        } else {
            return false;
        }
        // Returns false on both paths.
        return false;
    }

    /**
     * 接口请求错误数据
     */
    @Override
    public void onError(WcfTask task) {
        if (isActivity()) {
            dismissProgressDialog();
            toastShow(R.string.fail_do_not);
        } else {
            return;
        }
    }

    /**
     * 获取通讯录返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1202 is the request code setAddName uses for the contacts screen.
            if (requestCode == 1202) {//选择姓名回填
                name = data.getStringExtra("name_tag");
                ids = data.getStringExtra("id_tag");

                // "A,B" splits into two entries, so two tags are drawn.
                setChild(name.split(","), names);
            }

        }
    }


    /**
     * 设置标签
     */
    public void setChild(String[] name, FlowLayout layout) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Earlier tags are removed so that choosing again replaces the list instead of adding to
        // it.
        if (layout.getChildCount() != 0) {
            layout.removeAllViews();
        }
        for (int i = 0; i < name.length; i++) {
            // Inflated with attachToRoot false so that the single addView below is what attaches
            // it.
            TextView t = (TextView) inflater.inflate(R.layout.order_tv, layout, false);
            t.setText(name[i]);
            // The cast needs order_tv's background to be a GradientDrawable; any other drawable
            // type throws ClassCastException here.
            GradientDrawable myGrad = (GradientDrawable) t.getBackground();
            myGrad.setColor(ColorRgbUtil.getBaseThemeColor());
            t.setTextColor(Color.WHITE);
            layout.addView(t);
        }
    }


    /**
     * Retrofit 访问接口
     */
    public void addLate() {
        // Builds the request envelope from the inside out: a request object goes into a body, and
        // the body goes into the envelope.
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        AddReq req = new AddReq();
        req.setUsername("管理员");
        req.setUserid("tea1");
        body.req_add = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().add_late(env).enqueue(this);
        showProgressDialog("...");
    }

    /**
     * Retrofit 接口访问结果
     *
     * @param call
     * @param response
     */
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 response shows a toast but still falls through to the normal handling below.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (isActivity()) {
            dismissProgressDialog();
            ResEnv res = response.body();
            // A null body means nothing could be parsed, so only a fragment of the request headers
            // is logged.
            if (res != null) {
                ResBody body = res.body;
                if (body.getLateAddResponse != null) {
                    Logger.e("dev_tag", "maintain_list: " + body.getLateAddResponse.getLateAddResult);
                }
            } else {
                // Splits the header text on "/" and logs the last piece.
                List<String> parts = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
                Logger.e(parts.get(parts.size() - 1) + "--------er");
            }
        } else {
            return;
        }
    }

    /**
     * Retrofit 接口错误
     *
     * @param call
     * @param t
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (isActivity()) {
            dismissProgressDialog();
            Logger.e("onFailure" + call.request().headers().toString());
            toastShow(R.string.fail_do_not);
        } else {
            return;
        }
    }

    @OnClick(R.id.late_add_name_layout)
    void setAddName() {
        // The result comes back in onActivityResult under code 1202.
        startActivityForResult(new Intent(mActivity, LateContactsActivity.class), 1202);
    }

    @OnClick(R.id.late_add_time_layout)
    void setAddTime() {
        DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // start_date, the value sent to the server, comes from getDate; the text shown on
                // screen comes from getDate2.
                start_date = DateUtils.getDate(year, month, dayOfMonth);
                String date2= DateUtils.getDate2(year, month, dayOfMonth);
                add_time.setText(HtmlTools.getHtmlString(base_bg, "迟到时间：", text_color, date2));
            }
        });
    }

    @Override
    public boolean isActivity() {
        // Compares this class's TAG with the activity currently on top.
        return AppLess.isTopActivy(TAG);
    }
}
