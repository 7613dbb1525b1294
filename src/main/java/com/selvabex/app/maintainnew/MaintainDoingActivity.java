/*
 * Screen for handling one repair record, given as a MainBean under the "class_bean" extra, by
 * picking one action row and pressing the toolbar's submit item. Row 0 holds the description text,
 * and the other rows are actions whose type chooses one of two web service calls. Photos come from
 * a camera or album dialog and land in whichever MultiPictureView the adapter last reported. An
 * extra runnable packs those photos into the request arguments. A successful reply closes the
 * screen with RESULT_OK, and both reply handlers return early when this screen is no longer in
 * front.
 */
package com.selvabex.app.maintainnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.maintainnew.adapter.MaintianDoAdapter;
import com.selvabex.app.maintainnew.bean.DoBean;
import com.selvabex.app.maintainnew.bean.MainBean;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.PermissionTools;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.tools.Base64Utils;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class MaintainDoingActivity extends WcfActivity
{

    /**
     * Compared by isActivity against the top activity, so reply handlers skip UI work once the
     * user has left.
     */
    private static final String TAG = MaintainDoingActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private MaintianDoAdapter adapter;
    /**
     * The same list object is handed to the adapter in initRecycler and filled by initData.
     */
    private List<DoBean> doBeans = new ArrayList<>();

    private MyDialog typeDialog;

    /**
     * Supplies the record id for both requests and the outside-repair flag for the action rows,
     * and stays null if the extra is missing.
     */
    private MainBean bean;

    /**
     * Formatted once in onCreate, so every request sends the time the screen was opened, not the
     * time of submission.
     */
    private String date = "";
    /**
     * Null until the adapter's Pic callback fires, and the photo runnables treat null as "no
     * photos".
     */
    public MultiPictureView add_mult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_do_edit);
        date = DateUtils.getDateTime(getResources().getString(R.string.date_type_3));
        getData();
        initSQToolbar();
        // Order matters: the adapter must exist before initData calls setDataList on it.
        initDialog();
        initRecycler();
        initData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void getData()
    {
        Bundle bundle = getIntent().getExtras();
        if (StringJudge.isContainsKey(bundle, "class_bean"))
            bean = bundle.getParcelable("class_bean");
    }

    private void initSQToolbar()
    {
        toolbar.setTitle("处理报修");
        // The listener ignores func, so any toolbar menu item runs submit.
        toolbar.addMenuText(1, R.string.submit);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener()
        {
            @Override
            public void onClick(View view, int func)
            {
                submit();
            }
        });
    }

    private void submit()
    {
        // This local list shadows the field and is whatever the adapter currently holds, with row
        // 0 being the description row.
        List<DoBean> doBeans = adapter.getData();
        DoBean doBean = null;
        // If several rows are flagged as selected, the last one wins.
        for (DoBean bean : doBeans) {
            if (bean.isSelceted())
                doBean = bean;
        }
        if (StringJudge.isNull(doBean)) {
            toastShow("请选择维修设置！");
            return;
        }
        // Only "out", "item" and "end" send anything, so a selected row of another type, such as
        // the "top" row, does nothing.
        switch (doBean.getType()) {
            case "out":
                // Forwarding to outside repair sends the description even when it is empty, and
                // always passes "1" as the last flag, e.g. the 转交外修 row gives choiceState(desc,
                // "3", "1").
                choiceState(doBeans.get(0).getContent(), doBean.getId(), "1");
                break;
            case "item":
                String s = doBeans.get(0).getContent();
                if (StringJudge.isEmpty(s)) {
                    toastShow("请填写维修描述");
                    return;
                }
                addItem(s);
                break;
            case "end":
                String content = doBeans.get(0).getContent();
                if (StringJudge.isEmpty(content)) {
                    toastShow("请填写维修描述");
                    return;
                }
                // Finish ("1") and reject ("2") rows pass their own class_id as the last flag,
                // taken from bean.getIsout() in initData.
                choiceState(content, doBean.getId(), doBean.getClass_id());
                break;
        }
    }

    public void initRecycler()
    {
        recyclerView = (RecyclerView) findViewById(R.id.maintiain_do_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL
                , 1, getResources().getColor(R.color.gray)));
        adapter = new MaintianDoAdapter(this, doBeans);
        // Tapping a picture slot opens the photo-source dialog and remembers which picture view
        // should receive the result.
        adapter.setPic(new MaintianDoAdapter.Pic()
        {
            @Override
            public void add(MultiPictureView view)
            {
                typeDialog.showAtBottom();
                add_mult = view;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initDialog()
    {
        typeDialog = new MyDialog(mActivity, R.layout.dialog_getpic_type_popup, new int[]{
                R.id.take_photo, R.id.alnum,
                R.id.cancle}, new int[]{R.id.take_photo, R.id.alnum, R.id.cancle});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener()
        {

            @Override
            public void onClick(View v, AbstractDialog dialog)
            {
                // Each choice closes the dialog. Camera and album first ask for permission, and
                // PermissionGen later routes the outcome to the annotated methods below.
                switch (v.getId()) {
                    case R.id.take_photo:
                        PermissionTools.tryCameraPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.alnum:
                        PermissionTools.tryWRPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * @param content 维修描述
     */
    private void choiceState(final String content, String pid, String isWeb)
    {
        // Eleven slots; indices 8 and 9 are filled with photo data by statePhotoRunnable just before
        // the request runs.
        Object[] args = {bean.getId(), Variables.user.getSession_key(), Variables.user.getName(), content, date, pid, isWeb, "", "", "", ""};
        // The task name is what onSuccess matches on to recognise this reply.
        ParamsTask task = new ParamsTask(args, "setMaintain_cdpx", "setMaintain_cdpx");
        ExtraRunTask runTask = new ExtraRunTask(task);
        runTask.setExtraRunnable(statePhotoRunnable);
        // Dismissed again in onSuccess or onError.
        showProgressDialog("");
        execute(runTask);
    }

    /**
     * @param textContent 增加维修描述
     */
    private void addItem(final String textContent)
    {
        // Eight slots; remarkPhotoRunnable writes photo data into indices 5 and 6.
        Object[] args = {bean.getId(), Variables.user.getSession_key(), Variables.user.getName(), textContent, date, "", "", ""};
        // Named "setMaintain_flow_cdpx", so onSuccess can tell it apart from the state change
        // request.
        ParamsTask task = new ParamsTask(args, "setMaintain_flow_cdpx", "setMaintain_flow_cdpx");
        ExtraRunTask extraRunTask = new ExtraRunTask(task);
        extraRunTask.setExtraRunnable(remarkPhotoRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }

    @Override
    public void finish()
    {
        // Any call to finish reports RESULT_OK, including the one made after a successful reply.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean onSuccess(String result, WcfTask task)
    {
        Log.e("zxx", "onSuccess: " + result);
        if (!isActivity())
            return false;
        dismissProgressDialog();
        String name = task.getName();
        // Both request types behave the same: a reply that gson parses as success closes the
        // screen, and any other reply shows a toast and keeps the input.
        if (name.equals("setMaintain_cdpx")) {
            if (StringJudge.isSuccess(gson, result))
                finish();
            else
                toastShow(R.string.success_not_do);
        }
        if (name.equals("setMaintain_flow_cdpx")) {
            if (StringJudge.isSuccess(gson, result))
                finish();
            else {
                toastShow(R.string.success_not_do);
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task)
    {
        if (!isActivity())
            return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results, such as backing out of the camera, are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1003:
                // The camera path is read from FileCamera.photo_camera rather than from data.
                addMult(FileCamera.photo_camera);
                break;
            case 1004:
                // A null or empty album selection adds nothing.
                List<Photo> list = data.getParcelableArrayListExtra("album_tag");
                if (list == null)
                    return;
                if (list.size() == 0)
                    return;
                setMultList(list);
                break;
        }
    }

    /**
     * 向图片控件添加一张图片
     */
    public void addMult(String url)
    {
        // Relies on add_mult having been set by the Pic callback before the dialog was shown.
        if (url == null)
            return;
        add_mult.addItem(url);
    }

    /**
     * 添加选择的照片
     */
    public void setMultList(List<Photo> photos)
    {
        for (Photo photo : photos) {
            // Null entries are skipped, so one bad item does not stop the rest from being added.
            if (photo == null)
                continue;
            addMult(photo.getPath());
        }
    }

    @PermissionSuccess(requestCode = 1003)
    private void takePhoto()
    {
        FileCamera camera = new FileCamera(mActivity);
        Intent intent = camera.takeCamera();
        // Request code 1003 routes the camera result to addMult in onActivityResult.
        startActivityForResult(intent, 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum()
    {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        // Request code 1004 routes the album's "album_tag" list to setMultList.
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere()
    {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1()
    {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults)
    {
        // Forwarding to PermissionGen lets it call the @PermissionSuccess or @PermissionFail
        // method that matches the request code.
        PermissionGen.onRequestPermissionsResult(MaintainDoingActivity.this, requestCode, permissions, grantResults);
    }

    private boolean initData()
    {
        // Must stay first: submit reads the description from index 0.
        final DoBean top = new DoBean("", "", "", "top");
        // Marked differently from the action rows, which are left at their defaults.
        top.setIs_can(true);
        doBeans.add(top);
        doBeans.add(new DoBean("增加备注", "", "", "item"));
        // The second constructor argument becomes the pid sent to the server: "3" forwards, "1"
        // finishes and "2" rejects.
        doBeans.add(new DoBean("转交外修", "3", bean.getIsout(), "out"));
        doBeans.add(new DoBean("完成维修", "1", bean.getIsout(), "end"));
        doBeans.add(new DoBean("拒绝维修", "2", bean.getIsout(), "end"));
        adapter.setDataList(doBeans);
        adapter.setLoadState(2);
        return true;
    }

    private ExtraRunTask.ExtraRunnable statePhotoRunnable = new ExtraRunTask.ExtraRunnable()
    {
        @Override
        public Object[] onExecute(Object[] objects)
        {
            // Each path in the picture view becomes a Photo. Slot 8 gets the zip title and slot 9
            // the Base64 zip content, e.g. two photos give a two-item list packed into those two
            // strings.
            if (add_mult == null) {
                objects[8] = "";
                objects[9] = "";
            } else {
                List<Photo> list = new ArrayList<>();
                for (String s : add_mult.getList()) {
                    Photo photo = new Photo();
                    photo.setPath(s);
                    list.add(photo);
                }
                objects[8] = Base64Utils.getZipTitle2(list);
                objects[9] = Base64Utils.getZipBase64Str(list);
            }
            return objects;
        }
    };

    private ExtraRunTask.ExtraRunnable remarkPhotoRunnable = new ExtraRunTask.ExtraRunnable()
    {
        @Override
        public Object[] onExecute(Object[] objects)
        {
            // Same packing as statePhotoRunnable, but aimed at indices 5 and 6 of the shorter
            // argument array built by addItem.
            if (add_mult == null) {
                objects[5] = "";
                objects[6] = "";
            } else {
                List<Photo> list = new ArrayList<>();
                for (String s : add_mult.getList()) {
                    Photo photo = new Photo();
                    photo.setPath(s);
                    list.add(photo);
                }
                objects[5] = Base64Utils.getZipTitle2(list);
                objects[6] = Base64Utils.getZipBase64Str(list);
            }
            return objects;
        }
    };

    @Override
    public boolean isActivity()
    {
        // True only while the top activity matches this class's simple name.
        return AppLess.isTopActivy(TAG);
    }
}
