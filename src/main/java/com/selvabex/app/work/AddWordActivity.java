/*
 * Lets the user compose homework and send it, with a subject title, target classes, typed content
 * and pictures. The subject and class screens return RESULT_OK and leave their choice in
 * Variables, which onActivityResult copies into the form. Pictures are added through a dialog that
 * asks for permission; the PermissionSuccess methods then open the camera or the album, and their
 * results land in add_mult. send first calls isSend, which validates the form and also fills the
 * fields the request reads. It then wraps a ParamsTask in an ExtraRunTask whose runnable rewrites
 * the picture slots of the parameter array.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.PermissionTools;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.greendao.User;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.tools.Base64Utils;
import com.selvabex.ui.activity.ClassSelectActivity;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddWordActivity extends WcfActivity {
    /**
     * Taken from Variables.user at creation; its session key and name fill the first two request
     * slots.
     */
    private User user;

    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.right_tv)
    TextView right_tv;
    @Bind(R.id.word_title_name)
    TextView subject;
    @Bind(R.id.word_add_class)
    TextView selected_num;
    @Bind(R.id.word_edit_content_et)
    EditText wordcontent;

    /**
     * Holds the chosen picture paths and is the source the request's picture slots are built from.
     */
    private MultiPictureView add_mult;

    private MyDialog typeDialog;

    /**
     * Refilled from add_mult on each validation for the size check.
     */
    private List<Photo> photoList = new ArrayList<>();
    private String isvoice = "";

    private static final String method = "send_homework";
    /**
     * Request codes for the class and subject screens. The camera and album use 1003 and 1004,
     * which are also the request codes on the permission methods below.
     */
    private static final int RECEIVER = 2;
    private static final int SUBJECT = 5;

    private String title;
    private String class_id;
    private String content;
    private String time;

    private static final String TAG = AddWordActivity.class.getSimpleName();

    private ParamsTask sendTask;
    private ExtraRunTask wrapTask;

    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            // Pictures are read again from add_mult here. Slots 6 and 7 end up holding the
            // compressed Base64 data and the titles from Base64Utils, not the Photo list that send
            // put there.
            List<Photo> photos = new ArrayList<Photo>();
            for (String s : add_mult.getList()) {
                Photo photo = new Photo();
                photo.setPath(s);
                photos.add(photo);
            }
            params[6] = Base64Utils.getZipBase64Str(photos);
            params[7] = Base64Utils.getZipTitle2(photos);
            // Slots 8 and 9 are set only when slot 8 is null; in the array built by send, slot 8
            // is "", so both keep their values.
            if (params[8] == null) {
                params[8] = "";
                params[9] = "false";
            }
            return params;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_add);
        user = Variables.user;
        initSQToolbar();
    }

    private void initSQToolbar() {
        RelativeLayout head_back = (RelativeLayout) findViewById(R.id.left_rela);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("作业编辑");
        head_title.setVisibility(View.VISIBLE);
        right_tv.setText("发送");

        // One listener serves the class picker, the add-picture icon and the subject picker, told
        // apart by view id.
        setOnClickListener(listener, new int[]{R.id.word_classes_chooes, R.id.word_edit_news_add_icon, R.id.work_chooes_subject});
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.right_tv) {
                    send();
                }
            }
        });

        initAbsListView();
        initDialog();
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.word_classes_chooes:
                    intent = new Intent(AddWordActivity.this, ClassSelectActivity.class);
                    startActivityForResult(intent, RECEIVER);
                    break;
                case R.id.word_edit_news_add_icon:
                    typeDialog.show();
                    break;
                case R.id.work_chooes_subject:
                    intent = new Intent(AddWordActivity.this, SubjectActivity.class);
                    startActivityForResult(intent, SUBJECT);
                    break;
            }
        }
    };

    private void send() {
        if (isSend()) {
            // Slots: 0 session key, 1 user name, 2 class ids, 3 title, 4 content, 5 date, 6 and 7
            // photo list, 8 empty, 9 isvoice. extraRunnable relies on these positions.
            Object[] ps = new Object[]{user.getSession_key(), user.getName(), class_id
                    , title, content, time, photoList, photoList
                    , "", isvoice};
            sendTask = new ParamsTask(ps, method, "", new LoadingDialog(mActivity));
            wrapTask = new ExtraRunTask(sendTask);
            wrapTask.setExtraRunnable(extraRunnable);
            execute(wrapTask);
        }
    }

    /**
     * Must run before the array is built, since it sets title, content, photoList and time. Title
     * and class are required, while content may be empty.
     */
    private boolean isSend() {
        title = subject.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toastShow("标题不能为空");
            return false;
        }
        if (TextUtils.isEmpty(class_id)) {
            toastShow("请选择班级");
            return false;
        }
        content = wordcontent.getText().toString().trim();
        // The pictures live in add_mult; photoList takes them so that the size check sees them.
        photoList.clear();
        for (String path : add_mult.getList()) {
            Photo photo = new Photo();
            photo.setPath(path);
            photoList.add(photo);
        }
        // Stops the send when Base64Utils judges the pictures too large, and leaves the form as it
        // is.
        if (!Base64Utils.canUpload(photoList)) {
            toastShow("内存不足,请减少图片");
            return false;
        }
        time = DateUtils.getDateTime("yyyy/MM/dd");
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RECEIVER:
                    // The joined class ids come from Variables.selectedClassList, and the label
                    // shows their count, for example "已选3个" for three classes.
                    class_id = StringUtils.subClassIdStr(Variables.selectedClassList);
                    selected_num.setText("已选" + Variables.selectedClassList.size() + "个");
                    selected_num.setVisibility(View.VISIBLE);
                    break;
                case 1004:
                    ArrayList<Photo> rst = data.getParcelableArrayListExtra("album_tag");
                    // An absent or empty selection returns here, which also skips the super call
                    // at the end.
                    if (rst == null) {
                        return;
                    }
                    if (rst.size() == 0) {
                        return;// 没有选择图片
                    }
                    setMultList(rst);
                    break;
                case 1003:
                    // Adds the path held in FileCamera.photo_camera; addMult ignores it when it is
                    // null.
                    addMult(FileCamera.photo_camera);
                    break;
                case SUBJECT:
                    Logger.e("zxx", "--" + Variables.subject);
                    subject.setText(Variables.subject);
                    subject.setVisibility(View.VISIBLE);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSuccess(String s, WcfTask wcfTask) {
        Logger.e(s);
        // On success the caller gets RESULT_OK and this screen closes. Otherwise the error code
        // from the reply is shown and the form stays open.
        if (JsonParser.isSuccess(s)) {
            toastShow("发送成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toastShow((JsonParser.getErrorCode(s)));
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        toastShow("网络异常,发送作业失败");
    }

    private void initAbsListView() {
        add_mult = (MultiPictureView) findViewById(R.id.work_add_mult);
        // The add tile opens the picture-source dialog at the bottom of the screen, while the
        // header icon opens it with a plain show.
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View view) {
                Logger.e(TAG, "onAddClick: ");
                typeDialog.showAtBottom();
            }
        });
        add_mult.setClickable(false);
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int position) {
                // The removed picture drops out of add_mult and so out of the next send.
                add_mult.removeItem(position, true);
                Logger.e(TAG, "onDeleted: " + add_mult.getList().size());
            }
        });

        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<String> lists) {
                Logger.e(TAG, "onItemClicked: " + position);
                Intent intent = new Intent(mActivity, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("album_singe_uri", lists.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initDialog() {
        typeDialog = new MyDialog(mActivity, R.layout.dialog_layout_getpic_type_popup,
                new int[]{R.id.take_photo, R.id.alnum, R.id.cancle}
                , new int[]{R.id.take_photo, R.id.alnum, R.id.cancle});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                switch (v.getId()) {
                    case R.id.alnum:
                        // Each choice asks for its permission and closes the dialog; the album or
                        // camera opens from the matching PermissionSuccess method.
                        PermissionTools.tryWRPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                    case R.id.take_photo:
                        PermissionTools.tryCameraPerm(mActivity);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    public void addMult(String s) {
        if (s == null) {
            return;
        }
        add_mult.addItem(s);
    }

    public void setMultList(List<Photo> rst) {
        // Null photos and null paths are skipped, so they add nothing.
        for (Photo p : rst) {
            if (p == null) {
                continue;
            }
            addMult(p.getPath());
        }
    }

    /**
     * Called once permission request 1003 succeeds; the same code marks the camera result in
     * onActivityResult.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(mActivity);
        Intent intent = fileCamera.takeCamera();
        startActivityForResult(intent, 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);//选中的页面
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    /**
     * A refused request 1003 or 1004 only shows a toast and opens nothing.
     */
    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen routes the outcome to the PermissionSuccess or PermissionFail method that
        // carries the same request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
