/*
 * Shows one homework entry received as the Serializable extra homework: its text fields, an image
 * grid and an optional voice recording. initAll reads the entry and creates the RecordPlayer
 * before initViews fills the views. Tapping the record icon plays the voice on a new thread, while
 * onPause and onDestroy pause and stop the player. Tapping an image opens ShowPicActivity3 at that
 * position with the whole path list.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.adapter.impl.PicShowAdapter;
import com.selvabex.app.ShowPicActivity3;
import com.selvabex.base.BaseActivity;
import com.selvabex.beans.HomeWork;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.player.RecordPlayer;

import java.util.ArrayList;

/**
 * @p 查看作业详情
 */
public class HomeworkDetailActivity extends BaseActivity implements View.OnClickListener{
    /** log标识 */
    private static final String TAG = "HomeworkDetailActivity";

    /** 播放录音 */
    private RecordPlayer recordPlayer;
    /** 作业信息 */
    private HomeWork homework;
    
    /** 作业来源（谁发的） */
    private TextView resource;
    /** 作业发布时间 */
    private TextView date;
    /** 作业标题 */
    private TextView title;
    /** 发放的班级 */
    private TextView classes;
    /** 作业内容 */
    private TextView content;
    /** 作业录音 */
    private ImageView record;
    /** 图片 */
    private GridView gridView;
    /** 标题 */
    private TextView headTitle;
    /** 图片适配器 */
    private PicShowAdapter showAapter;
    /** 图片点击事件 */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getPathList must return an ArrayList, because putStringArrayList needs that type
                // and the cast throws ClassCastException otherwise.
                Intent intent = new Intent(HomeworkDetailActivity.this, ShowPicActivity3.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("pathList", (ArrayList<String>)homework.getPathList() );
                intent.putExtras(bundle);
                startActivity(intent);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        initAll();
    }

    /**
     * The player is paused whenever the screen leaves the foreground, and stopped only when the
     * screen is destroyed.
     */
    @Override
    protected void onPause() {
        recordPlayer.pause();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        recordPlayer.stop();
        super.onDestroy();
    }
    /**
     * 初始化
     */
    private void initAll() {
        // The player exists before any view is wired, so the record click handler always has one
        // to call.
        recordPlayer = new RecordPlayer();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must carry the entry under the key homework, because initViews reads every
        // displayed field from it.
        homework = (HomeWork) bundle.getSerializable("homework");
        initViews();
    }
    /**
     * 初始化控件
     */
    private void initViews() {
        resource = (TextView) findViewById(R.id.resource);
        date = (TextView) findViewById(R.id.date);
        title = (TextView) findViewById(R.id.title);
        classes = (TextView) findViewById(R.id.classes);
        content = (TextView) findViewById(R.id.content);
        record = (ImageView) findViewById(R.id.record);
        gridView = (GridView) findViewById(R.id.gridView);
        resource.setText(homework.getRealname());
        title.setText(homework.getTitle());
        date.setText(homework.getTime());
        classes.setText(homework.getClassname());
        content.setText(homework.getContent());
        // A null or empty voice path hides the record icon, so its click handler can only run for
        // entries that have a recording.
        if (TextUtils.isEmpty(homework.getVoice())) {
            record.setVisibility(View.GONE);
        } else {
            record.setVisibility(View.VISIBLE);
        }
        headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("作业详情");
        showAapter = new PicShowAdapter(this, homework.getPathList());
        gridView.setAdapter(showAapter);
        showAapter.initItemSize(gridView);
        gridView.setOnItemClickListener(listener);
        setOnClickListener(this, new View[] { record });
        setOnClickListener(this, new int[] { R.id.left_rela });
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ){
            case R.id.left_rela:
                finish();
                break;
            case R.id.record:
                Log.e(TAG, homework.getVoice() );
                // play runs off the UI thread so loading the recording does not block the screen;
                // each tap starts another thread on the same player.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        recordPlayer.play(homework.getVoice());
                    }
                }).start();
                break;
        }
    }
}
