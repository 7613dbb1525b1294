package com.selvabex.app.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.appointment.bean.ResInforTwo;
import com.selvabex.app.appointment.bean.RoomDetail;
import com.selvabex.app.maintainnew.MaintainEditActivity;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Detail screen for one function-room booking. It loads the booking with "get_funcRoom_detail" and
 * sends approve, reject or logistics replies through "review_funcRoom". It also listens for
 * Retrofit callbacks, which here only log what comes back.
 */
public class OrderAdminDoActivity extends WcfActivity implements retrofit2.Callback<ResEnv>{

    private static final String TAG = OrderAdminDoActivity.class.getSimpleName();
    @Bind(R.id.head_pic)
    ImageView           top_head;//头像
    @Bind(R.id.head_name)
    TextView            head_name;//姓名
    @Bind(R.id.head_time)
    TextView            head_time;//时间
    @Bind(R.id.head_state)
    TextView            head_state;//状态

    @Bind(R.id.room_name)
    TextView            room_name;//功能室
    @Bind(R.id.room_date)
    TextView            room_date;//日期
    @Bind(R.id.room_time)
    TextView            room_time;//时间

    @Bind(R.id.room_is_logis)
    TextView            is_logis;//设备需求
    @Bind(R.id.room_logis_content)
    TextView            logis_content;//设备备注

    @Bind(R.id.room_is_maintain)
    TextView            is_maintain;//后勤需求
    @Bind(R.id.room_maintain_content)
    TextView            maintain_content;//后勤备注

    @Bind(R.id.room_content)
    TextView            room_content;//预约事由

    @Bind(R.id.bottom_layout)
    RelativeLayout       bottom_layout;//底部回复
    @Bind(R.id.boottom_reply_text)
    TextView           relpy_text;//回复
    @Bind(R.id.bottom_do_layout)
    RelativeLayout do_layout;//底部按钮

    @Bind(R.id.do_score)
    Button               do_score;//后勤布置

    @Bind(R.id.score_rating)
    RatingBar score_rating;//评分
    @Bind(R.id.score_rating_content)
    TextView rating_content;

    /**
     * Parsed from the "id_tag" extra. It stays 0 if that extra is missing or empty, and submitReview
     * still sends it.
     */
    private int item_id;//详情id
    /**
     * Label prefixes handed to HtmlTools together with the value they precede.
     */
    private String room_tag = "功能室:";
    private String date_tag = "日期:";
    private String time_tag = "时间:";
    private boolean isMaintain = false;

    public int mWidth, mHieght;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_admin_do);
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHieght = dm.heightPixels;
        // initView reads isMaintain, which getData sets only after the detail request has gone
        // out. The detail response must therefore be handled after getData returns.
        getData();
    }

    private void initView(RoomDetail bean) {
        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(mActivity).load(bean.getHeadpic()).apply(options).into(top_head);
        head_name.setText(bean.getPerson());
        head_time.setText(bean.getApplydate());
        head_state.setText(bean.getStatus());
        // A null status throws NullPointerException in this switch. Any status not listed keeps
        // the layout's default visibility for the bottom views.
        switch (bean.getStatus()) {
            case "申请中":
                head_state.setTextColor(ColorRgbUtil.getOrangeRed());
                bottom_layout.setVisibility(RelativeLayout.GONE);
                break;
            case "已安排":
                head_state.setTextColor(ColorRgbUtil.getBaseColor());
                do_score.setVisibility(Button.GONE);
                score_rating.setVisibility(RatingBar.GONE);
                rating_content.setVisibility(TextView.GONE);
                bottom_layout.setVisibility(RelativeLayout.VISIBLE);
                relpy_text.setText("详情：" + bean.getReply());
                break;
            case "已通过":
                head_state.setTextColor(ColorRgbUtil.getGreen());
                bottom_layout.setVisibility(RelativeLayout.VISIBLE);
                // The logistics button appears only for an approved booking opened with
                // "is_maintain" set to true.
                if (isMaintain) {
                    do_score.setVisibility(Button.VISIBLE);
                    score_rating.setVisibility(RatingBar.GONE);
                    rating_content.setVisibility(TextView.GONE);
                } else {
                    do_score.setVisibility(Button.GONE);
                }
                relpy_text.setText("详情：" + bean.getReply());
                break;
            case "已拒绝":
                head_state.setTextColor(ColorRgbUtil.getBaseColor());
                do_score.setVisibility(Button.GONE);
                score_rating.setVisibility(RatingBar.GONE);
                rating_content.setVisibility(TextView.GONE);
                bottom_layout.setVisibility(RelativeLayout.VISIBLE);
                relpy_text.setText("审核回复：" + bean.getReply());
                break;
        }
        room_name.setText(HtmlTools.getHtmlString(room_tag, bean.getRoom()));
        room_date.setText(HtmlTools.getHtmlString(date_tag, bean.getDate()));
        room_time.setText(HtmlTools.getHtmlString(time_tag, bean.getTime()));
        is_logis.setText(HtmlTools.getHtmlString("设备需求：", bean.getDevice()));
        logis_content.setText(HtmlTools.getHtmlString("设备备注：", bean.getDevicewords()));
        is_maintain.setText(HtmlTools.getHtmlString("后勤需求：", bean.getIslogistics()));
        maintain_content.setText(HtmlTools.getHtmlString("后勤备注：", bean.getLogisticswords()));
        room_content.setText(HtmlTools.getHtmlString("预约事由：", bean.getDescription()));
    }


    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // With no "delete" extra, the approve/reject bar keeps its layout default.
        if (StringJudge.isContainsKey(bundle, "delete")) {
            boolean showReview = getIntent().getBooleanExtra("delete", false);
            if (showReview) {// 显示审核按钮
                do_layout.setVisibility(RelativeLayout.VISIBLE);
            } else {
                do_layout.setVisibility(RelativeLayout.GONE);
            }
        }
        if (StringJudge.isContainsKey(bundle, "id_tag")) {
            String id = getIntent().getStringExtra("id_tag");
            // An empty id sends no request, so the screen stays unfilled.
            if (StringJudge.isNotEmpty(id)) {
                item_id = ConvertObjtect.getInstance().getInt(id);
                getApplyDetail(item_id);
            }
        }
        if (StringJudge.isContainsKey(bundle, "is_maintain")) {
            isMaintain = getIntent().getBooleanExtra("is_maintain", false);
        }
    }

    /**
     * 获取详情
     */
    public void getApplyDetail(int id) {
        // Argument order (session key, id) must match the remote method's parameters.
        Object[] values = new Object[]{Variables.user.getSession_key(), id};
        WcfTask task = new ParamsTask(values, "get_funcRoom_detail", "get_funcRoom_detail");
        execute(task);
        showProgressDialog("正在加载");
    }

    /**
     * 提交审核
     * @param state
     * @param reason
     */
    public void submitReview(int state, String reason) {
        // State 2 means reject and needs a reason. setDoYes sends 1 and the logistics reply sends
        // 10. A null reason would throw here, but the callers in this class never pass one.
        if (state == 2 && reason.equals("")) {
            toastShow("请填写拒绝理由");
            return;
        }
        Object[] values = new Object[]{Variables.user.getSession_key(),
                                       item_id, state, reason};
        WcfTask task = new ParamsTask(values, "review_funcRoom", "review_funcRoom");
        showProgressDialog("");
        execute(task);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors are ignored, so no review is sent.
        if (resultCode == RESULT_OK) {
            String object;
            switch (requestCode) {
                // Must match the request code in setDoNo. Empty text aborts without submitting the
                // rejection.
                case 1102://拒绝回复
                    object = data.getStringExtra("object_tag");
                    if (StringJudge.isEmpty(object)) {
                        toastShow("未输入文字");
                        return;
                    }
                    submitReview(2, object);
                    break;
                // Must match the request code in setDoScore.
                case 1201://后勤布置
                    object = data.getStringExtra("object_tag");
                    // The logistics note may be empty, and a null note is sent as "".
                    submitReview(10, StringJudge.isEmpty(object) ? "" : object);
                    break;

            }
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        // When this screen is not on top, the result is dropped and the progress dialog is left
        // open.
        if (!isActivity()) return false;
        dismissProgressDialog();
        Log.e("zxx", "onSuccess: " + result);
        // Dispatch uses the names the tasks were built with in getApplyDetail and submitReview.
        String tag = wcfTask.getName();
        if (tag.equals("get_funcRoom_detail")) {
            ResInforTwo data = gson.fromJson(result, ResInforTwo.class);
            // Only the first booking in the list is shown. An empty list leaves the screen
            // unfilled.
            if (!StringJudge.isEmpty(data.getMy_funcRoom())) {
                initView(data.getMy_funcRoom().get(0));
            }
        }
        if (tag.equals("review_funcRoom")) {
            // RESULT_OK lets the opening screen know a review was submitted.
            setResult(RESULT_OK);
            onPageBack();
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if (!isActivity()) return;
        dismissProgressDialog();
    }

    @OnClick(R.id.order_do_yes)
    void setDoYes() {
        submitReview(1, "");
    }

    @OnClick(R.id.order_do_no)
    void setDoNo() {
        Intent it = new Intent(mActivity, MaintainEditActivity.class);
        it.putExtra("object_tag", "拒绝申请");
        startActivityForResult(it, 1102);
    }

    @OnClick(R.id.do_score)
    void setDoScore() {
        Intent it = new Intent(mActivity, MaintainEditActivity.class);
        it.putExtra("object_tag", "后勤布置");
        startActivityForResult(it, 1201);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 response logs its error body and shows a toast, then falls through. Its body is
        // then null, so only the "22" log follows.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                Logger.e(TAG, "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }

        // The toast above is shown even when this screen is not on top.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv bean = response.body();
        if (bean != null) {
            ResBody body = bean.body;
            if (body.get_funcRoom_detailResponse != null) {
                Logger.e("readnotice: " + body.get_funcRoom_detailResponse.get_funcRoom_detailResult);
            }
        } else {
            Logger.e("onResponse: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("error  " + t.toString());
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // The top-activity check matches on the simple class name.
        return AppLess.isTopActivy(TAG);
    }
}
