/*
 * Shows a grid of functions and sends each tap to a screen, a web page, a toast or a login prompt.
 * Most handlers first call isLogined. When Variables.user is null, it shows the given message and
 * opens LoginActivity for a result, and a successful return triggers getAdmin. getAdmin posts a
 * user-right request through Retrofit with this activity as the callback. onResponse parses the
 * returned JSON into a UserAdmin, saves it in UserPreferences and reruns initAdminView, which also
 * runs on every onResume.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.affice.AfficheActivity;
import com.selvabex.app.appointment.OrderActivity;
import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.boss.BossBoxActivity;
import com.selvabex.app.choiceclass.ChoiceClassMainActivity;
import com.selvabex.app.late.LateMainActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.maintainnew.MaintainNewActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.AdminReq;
import com.selvabex.app.news.ManageNewsActivity;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.app.oashow.BAttenActivity;
import com.selvabex.app.oashow.BMaintianActivity;
import com.selvabex.app.oashow.BOrderActivity;
import com.selvabex.app.oashow.BossLateActivity;
import com.selvabex.app.personnel.PersonnelMainActivity;
import com.selvabex.app.personnel.SActivity;
import com.selvabex.app.shape.ShapeMainActivity;
import com.selvabex.app.tea_evaluate.TeaEvaluateActivity;
import com.selvabex.app.tea_evaluate.TeaTJMainActivity;
import com.selvabex.app.updata.UploadNewsActivity;
import com.selvabex.app.vote.VoteListActivity;
import com.selvabex.app.work.HomeworkListActivity;
import com.selvabex.base.BaseActivity;
import com.selvabex.base.Variables;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.activity.FavoriteNewsActivity;
import com.selvabex.ui.activity.ManageCommentActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Oa登陆后功能选择界面
 */
public class OaActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {

    /**
     * Simple class name that isActivity passes to AppLess to check that this screen is still on
     * top before a network callback touches the UI.
     */
    private static final String TAG = OaActivity.class.getSimpleName();

    /**
     * These three view fields are package-visible so the binder can assign them, and they are
     * non-null only between bind and unbind.
     */
    @Bind(R.id.gridView5_text)
    TextView text_tag;
    @Bind(R.id.oa_boss_layout_one)
    LinearLayout one_layout;
    @Bind(R.id.oa_boss_layout_two)
    LinearLayout two_layout;

    /**
     * Only sets the layout; nothing in this class assigns the view fields that onResume reads, so
     * they must already be bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa);
    }

    /**
     * initAdminView runs on every resume, not just once. Rights saved while another screen was
     * open, such as the login screen, take effect when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAdminView();
    }

    /**
     * Reads the saved UserAdmin on each call. Only the exact string "true" in isheadmasters shows
     * the section. Any other value, for example "false" or "TRUE", hides the label and both
     * layouts with GONE so they take no space.
     */
    private void initAdminView() {
        if (UserPreferences.getInstance().getUserAdmin().getIsheadmasters().equals("true")) {
            text_tag.setVisibility(View.VISIBLE);
            one_layout.setVisibility(View.VISIBLE);
            two_layout.setVisibility(View.VISIBLE);
        } else {
            text_tag.setVisibility(View.GONE);
            one_layout.setVisibility(View.GONE);
            two_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Pattern shared by several handlers: require login, then check the matching right flag in the
     * saved UserAdmin. If the flag is empty, fetch rights instead of opening the screen, so the
     * first tap only loads rights and a later tap opens NoticeActivity.
     */
    @OnClick(R.id.oa_one)
    void setOne() {
        if (!isLogined("查看通知消息需先登录"))
            return;

        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsnoticeadmin())) {
            getAdmin();
            return;
        }

        startActivity(new Intent(mActivity, NoticeActivity.class));

    }

    @OnClick(R.id.oa_two)
    void setTwo() {
        if (!isLogined("查看我的收藏需先登录"))
            return;
        startActivity(new Intent(mActivity, FavoriteNewsActivity.class));
    }

    @OnClick(R.id.oa_three)
    void setThree() {
        if (!isLogined("查看我的评论需先登录"))
            return;
        startActivity(new Intent(mActivity, ManageCommentActivity.class));
    }

    /**
     * No login check, so this opens even when Variables.user is null.
     */
    @OnClick(R.id.oa_four)
    void setFour() {
        startActivity(new Intent(mActivity, AfficheActivity.class));
    }
    @OnClick(R.id.oa_five)
    void setFive() {
        if (!isLogined("查看班级圈需先登录"))
            return;
        startActivity(new Intent(mActivity, ShapeMainActivity.class));
    }

    /**
     * The two-argument gotoWeb passes a null session, so no session_key extra is added.
     */
    @OnClick(R.id.oa_six)
    void setSix() {
        gotoWeb("每周食谱","https://school.example/sp.aspx");
    }

    /**
     * Delegates to swith with item 8, while the other handlers open their screens inline.
     */
    @OnClick(R.id.oa_eight)
    void setEight() {
        swith(8);
    }
    @OnClick(R.id.oa_seven)
    void setSeven() {
        startActivity(new Intent(mActivity,BossBoxActivity.class));
    }
    @OnClick(R.id.oa_nine)
    void setNine() {
        if (!isLogined("查看作业需先登录"))
            return;
        startActivity(new Intent(mActivity, HomeworkListActivity.class));
    }

    @OnClick(R.id.oa_ten)
    void setTen() {
        if (!isLogined("登录之后才能上传新闻"))
            return;
        startActivity(new Intent(mActivity, UploadNewsActivity.class));

    }

    @OnClick(R.id.oa_eleven)
    void setEleven() {
        if (!isLogined("登录之后才能管理新闻"))
            return;

        startActivity(new Intent(mActivity, ManageNewsActivity.class));

    }

    /**
     * Opens the same screen as setThree, but adds isMy set to false in the extras, which setThree
     * does not send.
     */
    @OnClick(R.id.oa_twelve)
    void setTwelve() {
        if (!isLogined("登录之后才能管理评论"))
            return;

        Intent intent = new Intent(mActivity, ManageCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMy", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @OnClick(R.id.oa_sixteen)
    void setSixteen() {
        if (!isLogined("请登录"))
            return;

        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIslate())) {
            getAdmin();
            return;
        }

        startActivity(new Intent(this, MaintainNewActivity.class));

    }

    @OnClick(R.id.oa_fifteen)
    void setFifteen() {
        if (!isLogined("请登录"))
            return;

        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIslate())) {
            getAdmin();
            return;
        }

        startActivity(new Intent(this, OrderActivity.class));

    }

    @OnClick(R.id.oa_thirteen)
    void setThirteen() {
        if (!isLogined("登录之后才能后勤报修"))
            return;
        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIshqadmin())) {
            getAdmin();
            return;
        }
        startActivity(new Intent(this, LateMainActivity.class));


    }

    @OnClick(R.id.oa_fourteen)
    void setFourteen() {
        if (!isLogined("登录之后才能进行考勤"))
            return;
        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsqjadmin())) {
            getAdmin();
            return;
        }
        startActivity(new Intent(this, AttenNewActivity.class));


    }

    /**
     * Three gates: login, a non-empty dossier right, and a user type of exactly "tea". Teachers
     * reach PersonnelMainActivity only when both the time check and getIsCode pass; otherwise they
     * go to SActivity.
     */
    @OnClick(R.id.oa_seventeen)
    void setSeventeen() {
        if (!isLogined("请登录"))
            return;
        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsdossieradmin())) {
            getAdmin();
            return;
        }
        if (Variables.user.getUsertype().equals("tea")) {
            // The window is 30*24*60*60*1000 = 2,592,000,000 ms, which is above int's maximum of
            // 2,147,483,647. The L suffix keeps the product in long so it does not wrap to a
            // negative number.
            long timeLong = UserPreferences.getInstance().getTimeLong();
            // verification stays valid for 30 days
            if (System.currentTimeMillis() - timeLong < 30L * 24 * 60 * 60 * 1000 && UserPreferences.getInstance().getIsCode()) {
                startActivity(new Intent(this, PersonnelMainActivity.class));
            } else {
                startActivity(new Intent(this, SActivity.class));
            }
        } else {
            toastShow("学生用户无此功能");
        }
    }

    /**
     * Any user type other than "tea" gets a toast and no screen.
     */
    @OnClick(R.id.oa_eighteen)
    void setEighteen() {
        if (!isLogined("请登录"))
            return;
        if (Variables.user.getUsertype().equals("tea")) {
            startActivity(new Intent(mActivity, TeaEvaluateActivity.class));
        } else
            toastShow("学生用户无此功能");
    }

    @OnClick(R.id.oa_thirteen_one)
    void setThirteen_one() {
        if (!isLogined("请登录"))
            return;
        if (Variables.user.getUsertype().equals("tea")) {
            startActivity(new Intent(mActivity, TeaTJMainActivity.class));
        } else
            toastShow("学生用户无此功能");
    }

    @OnClick(R.id.oa_nineteen)
    void setNineteen() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @OnClick(R.id.oa_twenty)
    void settwenty() {
        startActivity(new Intent(mActivity, VoteListActivity.class));
    }



    @OnClick(R.id.oa_twenty_one)
    void setTwentyOne() {
    }
    @OnClick(R.id.oa_twenty_two)
    void setTwentyTwo() {
        if (!isLogined("请登录"))
            return;

        startActivity(new Intent(this, BossLateActivity.class));
    }
    @OnClick(R.id.oa_twenty_three)
    void setTwentyThree() {
        startActivity(new Intent(this, BOrderActivity.class));
    }
    @OnClick(R.id.oa_twenty_four)
    void settwentyfour() {
        startActivity(new Intent(this, BAttenActivity.class));
    }

    @OnClick(R.id.oa_twenty_five)
    void setTwentyFive() {
        startActivity(new Intent(this, BMaintianActivity.class));
    }
    /**
     * The reverse of the teacher checks: a "tea" user gets a toast and stops, and every other user
     * type opens ChoiceClassMainActivity.
     */
    @OnClick(R.id.oa_twenty_six)
    void setTwentySix() {
        if (!isLogined(""))
            return;
        if (Variables.user.getUsertype().equals("tea")) {
            toastShow("请登录学生用户！");
            return;
        }
    startActivity(new Intent(this, ChoiceClassMainActivity.class));

    }

    @OnClick(R.id.oa_twenty_seven)
    void setTwentySeven() {

    }

    /**
     * Only item 8 does anything, and any other value returns at once. For item 8, a logged-in user
     * of type "stu" opens the score page with the session key, while other user types return with
     * no screen and no message.
     */
    private void swith(int itemId) {
        switch (itemId) {
            case 8:
                if (!isLogined("查询成绩需先登录"))
                    return;
                if (Variables.user.getUsertype().equals("stu")) {
                    gotoWeb("成绩查询", "https://school.example/score.aspx?sessionkey=%@", Variables.user
                            .getSession_key());
                }
                return;
            default:
                return;
        }
    }


    /**
     * Returns true when Variables.user is set. Otherwise it shows des, starts LoginActivity with
     * request code 1201 and returns false, so callers stop and the user must tap again after
     * logging in.
     */
    private boolean isLogined(String des) {
        if (Variables.user == null) {
            toastShow(des);
            startActivityForResult(new Intent(this, LoginActivity.class), 1201);

            return false;
        } else return true;
    }

    /**
     * Only a RESULT_OK return from the login started with code 1201 fetches rights. A cancelled
     * login does nothing, and the tap that led to login is not replayed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1201:
                    getAdmin();
                    break;
            }
        }
    }

    /**
     * Puts the address under uri_tag and the title under title_tag for WebActivity. session_key is
     * added only when session is non-null and non-empty, since TextUtils.isEmpty treats both
     * alike.
     */
    private void gotoWeb(String title, String uri, String session) {
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uri_tag", uri);
        bundle.putString("title_tag", title);
        if (!TextUtils.isEmpty(session))
            bundle.putString("session_key", session);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void gotoWeb(String title, String uri) {
        gotoWeb(title, uri, null);
    }

    /**
     * Wraps an AdminReq in ReqBody and ReqEnv and enqueues the call, so the request runs in the
     * background and Retrofit reports to onResponse or onFailure. The progress dialog is shown
     * after enqueue, and each callback closes it.
     */
    public void getAdmin() {
        ReqEnv reqEnv = new ReqEnv();

        ReqBody reqBody = new ReqBody();
        AdminReq adminReq = new AdminReq();
        reqBody.get_user_right = adminReq;
        reqEnv.body = reqBody;

        RetrofitGenerator.getWeatherInterfaceApi()
                .get_user_right(reqEnv)
                .enqueue(this);

        showProgressDialog("正在获取权限...");
    }

    /**
     * A 500 status shows a toast but does not return, so processing continues. Everything after
     * that toast, including closing the dialog, runs only while this screen is on top.
     */
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (response.code() == 500) {
            toastShow("数据出差了");
        }

        if (!isActivity()) return;
        dismissProgressDialog();

        ResEnv body = response.body();
        if (body != null) {
            ResBody resBody = body.body;
            // A body without get_user_rightResponse produces no message.
            if (resBody.get_user_rightResponse != null) {
                String get_user_rightResult = resBody.get_user_rightResponse.get_user_rightResult;
                Logger.e("zxx", "onResponse:" + get_user_rightResult);
                // An empty result string means the user has no rights. A non-empty one is JSON for
                // UserAdmin, which is saved and applied to the head-master section at once instead
                // of waiting for the next onResume.
                if (StringJudge.isEmpty(get_user_rightResult)) {
                    toastShow("当前用户没有权限");
                } else {
                    toastShow("成功获取权限");
                    UserAdmin userAdmin = gson.fromJson(get_user_rightResult, UserAdmin.class);
                    UserPreferences.getInstance().saveUserAdmin(userAdmin);
                    initAdminView();
                }

            }
        } else {
            // With no parsed body, the request headers are split on "/" and the last piece is
            // logged.
            List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
            Logger.e(list.get(list.size() - 1) + "--------er");
        }

    }

    /**
     * Logs the request headers and closes the dialog, only while this screen is on top; the user
     * sees no message.
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure" + call.request().headers().toString());
        dismissProgressDialog();

    }

    /**
     * True when AppLess reports the activity with this TAG on top; both network callbacks check it
     * before touching the UI.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
