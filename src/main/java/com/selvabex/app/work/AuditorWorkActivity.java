/*
 * Shows one homework entry passed in the launching Intent, with its text fields and, when it has
 * image paths, a tappable Gallery that opens a single picture. A user flagged as master can toggle
 * the entry's "是"/"否" submitted state from the toolbar. changeState and delete each build a
 * ParamsTask tagged with CHANGE or DELETE and run it through execute. onSuccess and onError tell
 * the requests apart by that tag. Any success sends the user back to HomeworkAdminActivity.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.selvabex.app.GalleryAdapter;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.base.WcfActivity;
import com.selvabex.beans.HomeWork;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 部分负责人审核 作业
 */
public class AuditorWorkActivity extends WcfActivity implements View.OnClickListener {

    TextView menu;// 上方 选择
    private GalleryAdapter adapter;


    private TextView work_subject;
    private TextView work_class;
    private TextView work_teacher;
    private TextView work_time;
    private TextView work_details;
    private Gallery image;
    private TextView delete_btn;
    /**
     * initImage replaces this list with the homework's path list; the gallery click handler and
     * the adapter both read the replaced list.
     */
    private List<String> urls = new ArrayList<>();

    /**
     * 上个Activity中的点击的Item项中的数据
     */
    private HomeWork homework;

    /* 网络相关 */
    private final String delete = "del_homework";
    /**
     * Each of these method strings is passed to a ParamsTask, together with the task name that the
     * callbacks compare against.
     */
    private final String changeState = "set_homework";
    private boolean isMaster;
    private ParamsTask changeTask;//切换状态的 task
    private ParamsTask delTask;//删除

    /* task名称 */
    private final static String CHANGE = "changeTask";//切换状态的 task
    /**
     * Both constants are the names that onSuccess and onError compare with task.getName() to tell
     * which request finished.
     */
    private final static String DELETE = "deleteTask";//删除

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.work_auditor_work);
        // Must run before initview: initImage reads homework's path list, and initSQToolbar relies
        // on the "master" flag this call stores in the field isMaster.
        homework = getHomework();
        initview();
        initSQToolbar();
    }

    private void initview() {
        work_subject = (TextView) findViewById(R.id.work_subject);
        work_class = (TextView) findViewById(R.id.work_class);
        work_teacher = (TextView) findViewById(R.id.work_teacher);
        work_time = (TextView) findViewById(R.id.work_time);
        work_details = (TextView) findViewById(R.id.work_details);
        delete_btn = (TextView) findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the id of the homework shown on this screen, not by any value typed
                // by the user.
                delete(homework.getId());
            }
        });
        image = (Gallery) findViewById(R.id.notice_icon_gallery);
        // Starts hidden; initImage shows it only when the homework has at least one image path.
        image.setVisibility(View.GONE);

        initImage();

    }

    private void initImage() {

        urls = homework.getPathList();
        // With no paths the gallery stays GONE and no adapter or click listener is set.
        if (urls.size() == 0) return;
        image.setVisibility(View.VISIBLE);
        Log.e("zxx", urls.get(0) + "-----" + urls.size());
        adapter = new GalleryAdapter(this, urls);
        image.setAdapter(adapter);
        image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (StringJudge.isEmpty(urls))
                    return;
                Intent intent = new Intent(mActivity,
                        SingePicShowActivity.class);
                Bundle lBundle = new Bundle();
                // Hands the tapped position's path to SingePicShowActivity under
                // "album_singe_uri"; for example, tapping the second image sends urls.get(1).
                lBundle.putString("album_singe_uri", urls.get(position));
                intent.putExtras(lBundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Besides returning the homework passed under "admin", this sets the field isMaster from
     * "master", which defaults to false when the extra is absent.
     */
    public HomeWork getHomework() {
        Intent intent = getIntent();
        isMaster = intent.getBooleanExtra("master", false);
        return (HomeWork) intent.getSerializableExtra("admin");
    }

    //标题栏
    private void initSQToolbar() {
        ((TextView) findViewById(R.id.head_title)).setText("");
        setOnClickListener(this, R.id.left_rela);
        final TextView right_tv = (TextView) findViewById(R.id.right_tv);
        if (isMaster) {
            // The label mirrors the current flag: "是" shows "已通过", and any other value shows "审核".
            right_tv.setText(homework.getIssumbit().equals("是") ? "已通过" : "审核");
        } else {
            right_tv.setVisibility(View.GONE);
        }
        // The listener is set even when right_tv is GONE, but a hidden view takes no taps, so only
        // masters reach changeState.
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(homework);
            }
        });

        // Hidden whatever the value of isMaster.
        delete_btn.setVisibility(View.GONE);
        work_details.setText(homework.getContent());
        // A class name stored as the text "null" is shown as an empty field.
        work_class.setText(homework.getClassname().equals("null") ? "" : homework.getClassname());
        work_time.setText(homework.getTime());
        work_subject.setText(homework.getTitle());
        work_teacher.setText(homework.getRealname());
    }

    private void changeState(HomeWork homework) {
        // Sends the opposite of the current flag: "是" becomes "否", and any other value becomes "是".
        String newState = homework.getIssumbit().equals("是") ? "否" : "是";//和当前选择项目相反的
        Object[] os = {homework.getId(), newState};
        changeTask = new ParamsTask(os, changeState, CHANGE, loadingDialog);
        execute(changeTask);
    }

    //删除当前作业
    private void delete(String id) {
        Object[] os = {id};
        delTask = new ParamsTask(os, delete, DELETE, loadingDialog);
        execute(delTask);
    }

    /**
     * 网络请求完成后，的回调
     */
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        String name = task.getName();

        if (name.equals(CHANGE)) {
            // The text is chosen from the homework's flag before the toggle, because the local
            // object is not updated. For example, an old "是" shows "成功切换".
            toastShow(homework.getIssumbit().equals("是") ? "成功切换" : "已通过");//成功切换后的提示文字
        } else if (name.equals(DELETE)) {
            toastShow("已删除");
        }
        // After either request succeeds, this opens the admin list and closes this screen, whose
        // homework is no longer current.
        Intent intent1 = new Intent(this, HomeworkAdminActivity.class);
        startActivity(intent1);
        finish();
        return false;
    }

    /**
     * 网络请求失败后的回调
     */
    @Override
    public void onError(WcfTask task) {
        String name = task.getName();

        // Only the two known task names produce a toast; any other task fails silently.
        if (name.equals(CHANGE)) {
            toastShow("网络异常，切换状态失败");
        } else if (name.equals(DELETE)) {
            toastShow("网络异常，删除作业失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left area is handled, and it closes the screen without sending a
        // result.
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
        }
    }
}
