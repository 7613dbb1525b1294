/*
 * Shows the logged-in user's profile screen: a round avatar, a blurred copy of it as the header
 * background, the name and the stored phone number. Tapping the avatar area opens a bottom dialog;
 * once the camera or storage permission is granted, the chosen photo is encoded and uploaded as an
 * "addphoto" task. Logout sends a "logout" task and, on success, clears the in-memory, database
 * and preference copies of the user. onSuccess and onError handle those task results, matched by
 * task name. A separate Retrofit call fetches the phone number when the screen opens and again
 * after the phone screen returns OK. Every callback first checks isActivity, so results that
 * arrive after the screen is no longer on top are dropped.
 */
package com.selvabex.app.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.CallReq;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.DialogTools;
import com.selvabex.dialog.MyDialog;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.final_tag.TagFinal;
import com.selvabex.glide.GlideTools;
import com.selvabex.greendao.User;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.permission.PermissionTools;
import com.selvabex.tools.Base64Utils;

import java.io.IOException;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Response;

/**
 * manager for user
 *
 * @see AlterActivity
 * @see AlterCllActivity
 */
public class IntegralMainActivity extends WcfActivity
        implements retrofit2.Callback<ResEnv> {
    /**
     * Used by isActivity to ask whether this screen is currently the top activity.
     */
    private final static String TAG = IntegralMainActivity.class.getSimpleName();

    @Bind(R.id.integral_main_alp_bg)
    ImageView head_bg;
    @Bind(R.id.integral_main_head_pic)
    ImageView head_iamge;
    @Bind(R.id.user_call_tell)
    TextView tell;
    @Bind(R.id.integral_main_user_name)
    TextView user_name;

    /**
     * Built once in initDialog and reused each time the avatar row is tapped.
     */
    private MyDialog typeDialog;
    /**
     * Set by uploadPic just before the task runs; extraRunnable reads it when the task executes,
     * so it must hold the path of the current upload.
     */
    private String headpath;//需要上传的图片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_main);

        // Runs after setContentView because the toolbar and the bound views come from that layout.
        initSQToolbar();
        refreshHeadPic(Variables.user);
        initDialog();
        // The phone number is fetched on every open; its result arrives later in onResponse.
        getCall();
    }

    /**
     * Fills the two empty slots that uploadPic leaves in the parameter array: slot 1 gets the
     * image at headpath as a Base64 string, slot 2 a file name built from the current millisecond
     * time. Slot 0 keeps the session key.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(final Object[] object) {

            object[1] = Base64Utils.fileToBase64Str(headpath);
            object[2] = StringUtils.getTextJoint("%1$s.jpg", String.valueOf(System.currentTimeMillis()));
            return object;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every branch; the super call still runs.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case TagFinal.PHOTO_ALBUM://上传头像

                    // Takes only the first picked photo; a null or empty list returns early and
                    // skips the super call below.
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("album_tag");
                    if (photos == null) return;
                    if (photos.size() == 0) return;

                    uploadPic(photos.get(0).getPath());
                    break;
                case TagFinal.CAMERA://上传头像
                    uploadPic(FileCamera.photo_camera);
                    break;

                // Matches the request code used by setAlterPass: after a password change, the OK
                // result is passed on and this screen closes.
                case 1202://设置
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Matches the request code used by setTell: the phone number is fetched again so
                // the new value is shown.
                case 1101:
                    getCall();
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSuccess(String json, final WcfTask wcfTask) {
        // Returns before dismissing the progress dialog when this screen is no longer on top.
        if (!isActivity()) return false;
        dismissProgressDialog();

        // The names compared below are the ones given to the ParamsTask in logout and uploadPic.
        String name = wcfTask.getName();
        if (name.equals("logout")) {
            if (StringJudge.isSuccess(gson, json)) {
                toastShow("已注销");
                // Logging out clears the global user, the stored database user and all user
                // preferences before going back, so other screens see no session.
                Variables.user = null;
                GreenDaoManager.getInstance().clearUser();
                UserPreferences.getInstance().clearUserAll();
                setResult(RESULT_OK);
                onPageBack();
            } else {
                BaseRes baseres = gson.fromJson(json, BaseRes.class);
                toastShow(baseres.getError_code());
            }
        }

        if (name.equals("addphoto")) {
            BaseRes baseres = gson.fromJson(json, BaseRes.class);
            // On success, both the database user, looked up by the saved session key, and the
            // global user get the new head picture, so they stay in step before the views are
            // refreshed.
            if (StringJudge.isSuccess(gson, json)) {
                User user = GreenDaoManager.getInstance().getUser(UserPreferences.getInstance().getSession_key());
                user.setHeadPic(baseres.getHeadpic());
                Variables.user.setHeadPic(baseres.getHeadpic());
                GreenDaoManager.getInstance().saveUser(user);
                refreshHeadPic(user);
                setResult(RESULT_OK);
            } else {
                toastShow(baseres.getError_code());
            }
        }
        Logger.e(json);
        // Always returns false, whichever task name arrived.
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @OnClick(R.id.user_logout)
    void setLogout() {
        // The logout request is sent only after the user confirms in the dialog.
        DialogTools.getInstance().showDialog(mActivity, "", "确定要退出登录！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logout();
            }
        });
    }

    @OnClick(R.id.user_alter_pass)
    void setAlterPass() {
        startActivityForResult(new Intent(mActivity, AlterActivity.class), 1202);
    }

    @OnClick(R.id.user_call_tell)
    void setTell() {
        startActivityForResult(new Intent(mActivity, AlterCllActivity.class), 1101);
    }

    @OnClick(R.id.user_upload_head)
    void setUphead() {
        typeDialog.showAtBottom();
    }

    @OnClick(R.id.user_detail_pie)
    void setPie() {
    }

    private void initSQToolbar() {
        toolbar.setTitle("个人信息");
    }

    /**
     * A null user leaves every view unchanged. With no head picture, the avatar still gets a null
     * source and the header falls back to the default user drawable; both header paths are
     * blurred.
     */
    private void refreshHeadPic(User user) {
        if (user == null) return;
        if (user.getHeadPic() != null) {
            GlideTools.chanCircleCrop(mActivity, user.getHeadPic(), head_iamge);
            Glide.with(mActivity).load(user.getHeadPic()).apply(new RequestOptions().placeholder(R.drawable.user)).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(head_bg); // 高斯模糊
        } else {
            GlideTools.chanCircleCrop(mActivity, user.getHeadPic(), head_iamge);
            Glide.with(mActivity).load(R.drawable.user).apply(new RequestOptions().placeholder(R.drawable.user)).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(head_bg); // 高斯模糊
        }

        user_name.setText(user.getName());
    }

    private void initDialog() {
        // The same three ids are passed in both arrays; clicks on them reach the listener set
        // below.
        typeDialog = new MyDialog(mActivity, R.layout.dialog_getpic_type_popup,
                new int[]{R.id.take_photo, R.id.alnum, R.id.cancle}, new int[]{R.id.take_photo, R.id.alnum, R.id.cancle});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                // The album and camera choices only ask for a permission; the photo flow itself
                // starts in photoAlbum or takePhoto once PermissionGen reports success.
                switch (v.getId()) {
                    case R.id.alnum:
                        PermissionTools.tryWRPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.take_photo:
                        PermissionTools.tryCameraPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    private void uploadPic(String path) {
        headpath = path;

        // The two empty strings are placeholders that extraRunnable fills when the task runs. The
        // name "addphoto" routes the result to the matching branch of onSuccess.
        Object[] object = {Variables.user.getSession_key(), "", ""};
        ParamsTask paramsTask = new ParamsTask(object, "addphoto", "addphoto");
        ExtraRunTask extraRunTask = new ExtraRunTask(paramsTask);
        extraRunTask.setExtraRunnable(extraRunnable);
        execute(extraRunTask);
        showProgressDialog("");
    }

    private void logout() {
        String rid = JPushInterface.getRegistrationID(mActivity);
        // A missing push registration id is sent as an empty string instead of null.
        String reg_id = rid == null ? "" : rid;
        Object[] object = {Variables.user.getSession_key(), "and", reg_id};
        execute(new ParamsTask(object, "logout", "logout"));
        showProgressDialog("");
    }

    /**
     * PermissionGen calls the methods annotated with a request code after
     * onRequestPermissionsResult hands it the outcome; the same code is reused as the activity
     * request code so onActivityResult can tell camera from album.
     */
    @PermissionSuccess(requestCode = TagFinal.CAMERA)
    private void takePhoto() {
        Logger.e("CAMERA");
        startActivityForResult(new FileCamera(mActivity).takeCamera(), TagFinal.CAMERA);
    }

    @PermissionSuccess(requestCode = TagFinal.PHOTO_ALBUM)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        // Opens the album at index 0 in single-pick mode, which is why onActivityResult reads only
        // the first photo.
        bundle.putInt("index", 0);
        bundle.putBoolean("single", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, TagFinal.PHOTO_ALBUM);
    }

    @PermissionFail(requestCode = TagFinal.CAMERA)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = TagFinal.PHOTO_ALBUM)
    private void showAlbumFail() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Wraps an empty CallReq in a request body and envelope. The call runs asynchronously, with
     * this activity as the callback, so the result arrives in onResponse or onFailure.
     */
    public void getCall() {
        ReqEnv requestEnvelope = new ReqEnv();
        ReqBody requestBody = new ReqBody();
        CallReq callReq = new CallReq();
        requestBody.callReq = callReq;
        requestEnvelope.body = requestBody;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().call_phone(requestEnvelope);//进行异步网络请求
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        Logger.e("zxx", "onResponse: " + response.code());

        // A 500 response logs its error body and shows a toast, then still goes on to the body
        // check below.
        if (response.code() == 500) {
            try {
                String err = response.errorBody().string();
                Logger.e("zxx", err);
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        ResEnv responseEnvelope = response.body();
        if (responseEnvelope != null) {
            ResBody body = responseEnvelope.body;
            // callResult holds a JSON string that is parsed into BaseRes. An empty mobile shows a
            // placeholder text; otherwise the number is shown and saved to preferences.
            if (body.callResponse != null) {
                String callResult = body.callResponse.callResult;
                Logger.e("zxx", "onResponse: " + callResult);
                BaseRes baseRes = gson.fromJson(callResult, BaseRes.class);
                if (StringJudge.isEmpty(baseRes.getMobile())) {
                    tell.setText("未录入电话");
                } else {
                    tell.setText("电话:" + baseRes.getMobile());
                    UserPreferences.getInstance().saveTell(baseRes.getMobile());
                }
            }

        } else {
            Logger.e("zxx", "onResponse: " + 22);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // Logs the headers of the failed request before telling the user the action failed.
        Logger.e("onFailure" + call.request().headers().toString());
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
