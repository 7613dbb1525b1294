/*
 * Lets a user who is not a student write a news item with a title, text and photos and publish it
 * to a chosen school or class column. The photos live in the hosted UploadNewsFragment. That
 * fragment also receives the camera and album results, because it launches those intents once
 * PermissionGen reports a granted permission. Publishing runs from the toolbar menu through
 * isCanUpload, then a sheet choosing school or class news, then column menus loaded over the
 * network once and kept in fields, and finally upLoad. The add_news request gets its photo
 * parameters from extraRunnable, and onSuccess routes each response by task name.
 */
package com.selvabex.app.updata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.beans.NewsMenu;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.PermissionTools;
import com.selvabex.final_tag.Photo;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.tools.Base64Utils;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

public class UploadNewsActivity extends WcfActivity {

    private static final String TAG = "zxx";
    private FragmentManager manager;
    private UploadNewsFragment fragment;
    @Bind(R.id.news_title_name_edit)
    EditText news_title;
    @Bind(R.id.news_edit_content_et)
    EditText news_content;
    @Bind(R.id.upload_scrollView)
    ScrollView scrollView;

    private String title;
    private String content;
    private String classId;
    private LoadingDialog loadingDialog;
    private MyDialog typeDialog;
    private MyDialog uploadDialog;
    /**
     * An empty list means it is not loaded yet; the school_new button fetches it once and reuses
     * it on later taps.
     */
    private List<NewsMenu> adminSchoolMenuList = new ArrayList<>();//管理的菜单NewsMenu
    /**
     * Grades from getadminclassmenu, each holding its classes, which hold their columns; this list
     * is cached the same way as adminSchoolMenuList.
     */
    private List<SchoolGrade> schoolgrades = new ArrayList<>();//Grade
    private AlertDialog.Builder listDialog;
    private AlertDialog.Builder classDialog;
    private String add_news = "add_news";
    /**
     * Read once when the activity object is built, so upLoad sends the session key and name of the
     * user who was logged in at that moment.
     */
    private String session_key = Variables.user.getSession_key();
    private String username = Variables.user.getName();
    private List<Photo> photoList = new ArrayList<>();
    /**
     * schoolClasses and newsMenus hold the list shown by the current class-path dialog, so a click
     * index can be mapped back to its item.
     */
    private List<SchoolClass> schoolClasses = new ArrayList<>();
    private List<NewsMenu> newsMenus = new ArrayList<>();
    private ExtraRunTask uploadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_news);
        initSQtoolbar();
        initFragment();
        // Both dialogs are built once here and reused for every later tap.
        initDialog();
        initUploadDialog();
    }

    private void initSQtoolbar() {
        toolbar.setTitle("上传新闻");
        toolbar.addMenuText(1, "上传");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuItmeId) {
                // Users whose type is "stu" are refused before any checks; others must pass
                // isCanUpload before the school/class choice sheet opens.
                if (Variables.user.getUsertype().equals("stu")) {
                    toastShow("你没有上传新闻的权限");
                } else {
                    if (isCanUpload()) {
                        uploadDialog.showAtBottom();
                    }
                }
            }
        });
    }

    private void initFragment() {
        manager = getSupportFragmentManager();
        fragment = new UploadNewsFragment();
        // The fragment reference kept in the field is what isCanUpload reads photos from and what
        // launches the picture intents.
        manager.beginTransaction()
                .replace(R.id.replace_frala, fragment)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the camera or the album resumes this activity, so the form scrolls back
        // to the top each time.
        scrollView.smoothScrollTo(0, 0);
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(this);
        typeDialog = new MyDialog(mActivity, R.layout.dialog_getpic_type_popup,
                new int[]{R.id.take_photo, R.id.alnum, R.id.cancle},
                new int[]{R.id.take_photo, R.id.alnum, R.id.cancle});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View view, AbstractDialog abstractDialog) {
                // Each choice only asks for its permission through PermissionTools; the launch
                // itself is left to the @PermissionSuccess methods below.
                switch (view.getId()) {
                    case R.id.take_photo:
                        PermissionTools.tryCameraPerm(mActivity);
                        abstractDialog.dismiss();
                        break;
                    case R.id.alnum:
                        PermissionTools.tryWRPerm(mActivity);
                        abstractDialog.dismiss();
                        break;
                    case R.id.cancle:
                        abstractDialog.dismiss();
                        break;
                }
            }
        });
    }

    private void initUploadDialog() {
        uploadDialog = new MyDialog(mActivity, R.layout.layout_upload_news,
                new int[]{R.id.school_new, R.id.class_new, R.id.cancle},
                new int[]{R.id.school_new, R.id.class_new, R.id.cancle});
        uploadDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        uploadDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View view, AbstractDialog thizDialog) {
                switch (view.getId()) {
                    case R.id.school_new:
                        // The admin column list is fetched over the network only while it is
                        // empty; a later tap reuses the parsed list and opens the dialog at once.
                        if (StringJudge.isEmpty(adminSchoolMenuList)) {
                            initAdminMenu();//初始化数据
                        } else {
                            initDialogList(adminSchoolMenuList);
                        }
                        // The sheet closes right away, even while a menu request is still running;
                        // onSuccess opens the next dialog when the data arrives.
                        thizDialog.dismiss();
                        break;
                    case R.id.class_new:
                        if (StringJudge.isEmpty(schoolgrades)) {
                            initClassMenu();//初始化数据
                        } else {
                            initGrade(schoolgrades);
                        }
                        thizDialog.dismiss();
                        break;
                    case R.id.cancle:
                        thizDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Shows one level of the school column tree as a single-choice list. Names are added in list
     * order, so the clicked index which addresses menuList directly. A column whose islast is
     * "true" is uploaded to at once; any other column opens a new dialog for its child list,
     * repeating until a leaf is picked.
     */
    private void initDialogList(final List<NewsMenu> menuList) {
        List<String> names = new ArrayList<>();
        for (NewsMenu newsMenu : menuList) {
            names.add(newsMenu.getPrograma_name());
        }
        final String[] items = new String[names.size()];
        names.toArray(items);
        listDialog = new AlertDialog.Builder(mActivity);
        listDialog.setTitle("选择栏目");
        // -1 leaves no item checked at the start, so every tap, including the first, reaches this
        // listener.
        listDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (menuList.get(which).getIslast().equals("true")) {
                    NewsMenu newsMenu = menuList.get(which);
                    upLoad(newsMenu.getPrograma_id());
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    initDialogList(menuList.get(which).getNewsMenuList());
                }
            }
        });
        // The buttons only close the dialog; the choice has already taken effect in the item
        // listener.
        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listDialog.show();
    }

    /**
     * Drives the class path from grade to class to column with one dialog builder, where type
     * tells the click handler which level's list which indexes. Each level stores the chosen child
     * list in a field before opening the next one, so the next click reads schoolClasses or
     * newsMenus rather than its own argument. Example: picking index 2 among the grades sets
     * schoolClasses to that grade's classes; index 0 there sets newsMenus to that class's columns;
     * a pick in the column dialog then uploads.
     */
    private void initDialogClass(List<String> menuList, final String type) {
        final String[] items = new String[menuList.size()];
        menuList.toArray(items);
        classDialog = new AlertDialog.Builder(mActivity);
        classDialog.setTitle("选择栏目");
        classDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case "grade":
                        schoolClasses = schoolgrades.get(which).getSchoolClassList();
                        if (StringJudge.isEmpty(schoolClasses)) {
                            // An empty child list ends the path with a toast instead of showing an
                            // empty dialog.
                            toastShow("没有班级");
                            dialog.dismiss();
                        } else {
                            initClass(schoolClasses);
                            dialog.dismiss();
                        }
                        break;
                    case "class":
                        newsMenus = schoolClasses.get(which).getNewsMenuList();
                        if (StringJudge.isEmpty(newsMenus)) {
                            toastShow("没有栏目");
                            dialog.dismiss();
                        } else {
                            initMenu(newsMenus);
                            dialog.dismiss();
                        }
                        break;
                    case "menu":
                        NewsMenu newsMenu = newsMenus.get(which);
                        upLoad(newsMenu.getPrograma_id());
                        dialog.dismiss();
                        break;
                }

            }
        });
        classDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        classDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        classDialog.show();
    }

    /**
     * initGrade, initClass and initMenu only turn a list into labels in the list's own order and
     * pass the type key naming which field the next click will index.
     */
    private void initGrade(List<SchoolGrade> grades) {
        List<String> strings = new ArrayList<>();
        for (SchoolGrade grade : grades) {
            strings.add(grade.getGradename());
        }
        initDialogClass(strings,"grade");
    }

    private void initClass(List<SchoolClass> classes) {
        List<String> strings = new ArrayList<>();
        for (SchoolClass schoolClass : classes) {
            strings.add(schoolClass.getClassname());
        }
        initDialogClass(strings,"class");
    }

    private void initMenu(List<NewsMenu> newsMenus) {
        List<String> strings = new ArrayList<>();
        for (NewsMenu newsMenu : newsMenus) {
            strings.add(newsMenu.getPrograma_name());
        }
        initDialogClass(strings,"menu");
    }

    /**
     * The checks run in order and stop at the first failure: a title is required, then text or at
     * least one photo, then Base64Utils.canUpload on the photo list. Only when all pass are title
     * and content stored, trimmed, for upLoad to send.
     */
    private boolean isCanUpload() {
        if (TextUtils.isEmpty(news_title.getText())) {
            toastShow("请添加标题");
            return false;
        }
        // Text may be empty when photos exist; for example, no text with two photos passes this
        // check.
        if (TextUtils.isEmpty(news_content.getText()) && fragment.getPhotoList().size() == 0) {
            toastShow("请添加正文或图片");
            return false;
        }
        if (!Base64Utils.canUpload(fragment.getPhotoList())) {
            toastShow("内存不足,请减少图片");
            return false;
        } else {
            title = news_title.getText().toString().trim();
            content = news_content.getText().toString().trim();
            return true;
        }
    }

    private void initAdminMenu() {
        Object[] obj = new Object[]{
                Variables.user.getSession_key()
        };
        // The request name and the task name are the same string, and onSuccess matches that name
        // to route the response.
        execute(new ParamsTask(obj, "getadminmenu", "getadminmenu"));
    }

    private void initClassMenu() {
        Object[] obj = new Object[]{
                Variables.user.getSession_key()
        };
        execute(new ParamsTask(obj, "getadminclassmenu", "getadminclassmenu"));
    }

    /**
     * Builds the add_news parameters in a fixed order. Indexes 4 and 6 start empty and are filled
     * by extraRunnable, so inserting or reordering entries would put the photo data in the wrong
     * slots.
     */
    private void upLoad(String id) {
        Object[] obj = new Object[]{
                id,//标识
                session_key,//登录凭证
                content,//正文内容
                title,//标题
                "",
                username,//发布者
                ""
        };
        ParamsTask uploadAction = new ParamsTask(obj, add_news, add_news, loadingDialog);
        // Wrapping the request in ExtraRunTask attaches extraRunnable to this upload only; the
        // menu requests go out unwrapped.
        uploadTask = new ExtraRunTask(uploadAction);
        uploadTask.setExtraRunnable(extraRunnable);
        execute(uploadTask);
    }

    // Fills in the photo parameters on the worker thread before the request is sent
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] obj) {
            // Index 4 receives titles built from the photo list and classId, and index 6 receives
            // the photos as a Base64 string. The array is changed in place and returned.
            obj[4] = Base64Utils.getZipTitle(fragment.getPhotoList(), classId);
            obj[6] = Base64Utils.getZipBase64Str(fragment.getPhotoList());
            return obj;
        }
    };

    /**
     * Routes by task name. Each menu response dismisses the progress dialog, parses the JSON and
     * opens the first selection dialog, and an empty parse result is reported as lacking
     * permission.
     */
    @Override
    public boolean onSuccess(String str, WcfTask task) {
        String action = task.getName();
        if (action.equals("getadminmenu")) {
            Log.e(TAG, "MENU_ADMIN_MENU: " + str);
            dismissProgressDialog();
            adminSchoolMenuList = JsonParser.getAdminNewsMenuList(str);
            if (StringJudge.isEmpty(adminSchoolMenuList)) {
                toastShow("您没有上传新闻的权限");
            } else {
                initDialogList(adminSchoolMenuList);
            }
        }
        if (action.equals("getadminclassmenu")) {
            Log.e(TAG, "MENU_ADMIN_CLASS: " + str);
            dismissProgressDialog();
            schoolgrades = JsonParser.getSchoolGradeList(str);
            if (StringJudge.isEmpty(schoolgrades)) {
                toastShow("您没有上传新闻的权限");
            } else {
                initGrade(schoolgrades);
            }
        }
        // A successful add_news closes the page through onPageBack before the toast; a reported
        // failure keeps the form open so the user can try again.
        if (action.equals(add_news)) {
            if (JsonParser.isSuccess(str)) {
                onPageBack();
                toastShow("发布成功");
            } else {
                toastShow("发布失败");
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        toastShow("网络异常,发布新闻失败");
    }

    @OnClick(R.id.news_edit_news_add_icon)
    void setaddIcon() {
        typeDialog.showAtBottom();
    }

    /**
     * PermissionGen calls this when request code 1003 is granted. Launching from the fragment
     * sends the camera result to the fragment's onActivityResult, next to the photo list it keeps.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(mActivity);
        Intent intent = fileCamera.takeCamera();
        fragment.startActivityForResult(intent, 1003);
    }

    /**
     * Album counterpart of takePhoto for code 1004, also launched from the fragment so the
     * fragment receives the picked photos.
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 1004);
    }

    /**
     * A denied permission for either code only shows a toast, and the photo-type dialog is not
     * reopened.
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
        // Passes the system callback on so PermissionGen can call the @PermissionSuccess or
        // @PermissionFail method whose requestCode matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
