/*
 * Records audio into AAC files under the Record folder of external storage, lists earlier
 * recordings, and returns a chosen one to the caller as a result. Start, pause and resume go
 * through a three-value state field that drives both the recorder and the button label. When the
 * recorder reports a finished recording, a naming dialog fills in the file name and checks it
 * against the list, then renames the file and puts the new entry first. A background scan fills
 * the list at start-up, a row tap opens a play dialog whose select button sets the result and
 * finishes, and edit mode lets rows be deleted from disk and from the list.
 */
package com.selvabex.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gy.aac.AbstractRecord;
import com.gy.aac.impl.AacRecorder;
import com.gy.aac.impl.TimeUtils;
import com.gy.record.beans.Record;
import com.nineoldandroids.animation.ValueAnimator;
import com.roamer.slidelistview.SlideListView;
import com.selvabex.adapter.impl.RecordAdapter;
import com.selvabex.asycnTask.MusicSearcher;
import com.selvabex.asycnTask.RecordListTask;
import com.selvabex.base.BaseActivity;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.dialog.ReordPlayDialog;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tools.FileUtils;
import com.selvabex.ui.view.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音界面
 */
public class RecordActivity extends BaseActivity implements AbstractRecord.OnRecordListener, View.OnClickListener,
        ReordPlayDialog.OnInnerClickListener, RecordListTask.OnFileListListener {

    private static final String TAG = RecordActivity.class.getSimpleName();
    /**
     * Read buffer size passed with the sample rate to AacRecorder in initRecorder.
     */
    private static final int BUFF_SIZE = 4096;// 1024 * 4
    /**
     * Sample rate in Hz for the AacRecorder.
     */
    private static final int SAMPLE_RATE = 16000;

    private RelativeLayout record_header;
    private DrawableTextView start_pause_tv;
    private TextView record_tv, edit_tv, record_time;
    private LinearLayout record_lila;
    private EditText naming_et;
    private List<Record> recordList = new ArrayList<>();
    private SlideListView slideListView;
    private RecordAdapter adapter;
    private AacRecorder recorder;
    private RecordListTask recordListTask;
    private MyDialog namingDialog;
    private ReordPlayDialog recordPlayDialog;
    /**
     * Folder that RecordListTask scans for existing recordings, built as the external storage root
     * plus "/Record".
     */
    private String path = Environment.getExternalStorageDirectory() + "/Record";
    private String name;
    /**
     * Expanded header height in pixels, set once in initAnimation and used as the animation end
     * point.
     */
    private float height;
    /**
     * True while the recording panel is expanded; row taps are ignored then.
     */
    private boolean isExpand;
    private ValueAnimator valueAnimator;
    /**
     * Recording built in onEnd and held until the naming dialog's OK adds it to the list.
     */
    private Record record;
    /**
     * States of the start/pause button: NEW before a recording starts, RECORDING while capturing,
     * PAUSE while paused; complete and reset both return to NEW.
     */
    private static final int NEW = 1, RECORDING = 2, PAUSE = 3;
    private int state = NEW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialog resources are released here, on the way out of the activity, and the recorder is
        // reset as finish does, since a destroy without finish (e.g. a rotation) skips finish.
        recordPlayDialog.destory();
        recorder.reset();
    }

    @Override
    public void finish() {
        // Leaving through finish resets the recorder at once, including after a recording is
        // selected or the screen is cancelled.
        recorder.reset();
        super.finish();
    }

    /**
     * initAbsListView runs first so the adapter already exists when the scan started last by
     * getRecordList reports through OnFind, and the recorder and dialogs are ready before any
     * click can reach them.
     */
    private void initAll() {
        initAbsListView();
        initViews();
        initDialog();
        initRecorder();
        initAnimation();
        getRecordList();
    }

    /**
     * The scan's results arrive in OnFind, which replaces the list.
     */
    private void getRecordList() {
        recordListTask = new RecordListTask(path, this);
        recordListTask.setOnFileFindListener(this);
        recordListTask.startScan();
    }

    private void initDialog() {
        recordPlayDialog = new ReordPlayDialog(this);
        recordPlayDialog.setWindowAnim(R.style.dialogWindowAnim);
        recordPlayDialog.setOnInnerClickListener(this);

        // Naming dialog built from layout_record_name_dialog; onCustomDialogListener handles its
        // ok and cancel ids and onShowListener prefills its text.
        namingDialog = new MyDialog(this, R.layout.layout_record_name_dialog, new int[]{R.id.naming_et, R.id.cancel,
                R.id.ok}, new int[]{R.id.cancel, R.id.ok});
        namingDialog.setOnCustomDialogListener(onCustomDialogListener);
        namingDialog.setOnShowListener(onShowListener);
    }

    private void initRecorder() {
        recorder = new AacRecorder(this, SAMPLE_RATE, BUFF_SIZE);
        recorder.setRecordListener(this);
    }

    private void initAbsListView() {
        slideListView = (SlideListView) findViewById(R.id.slidelistView);
        adapter = new RecordAdapter(this, recordList);
        addHeader();
        slideListView.setAdapter(adapter);
        slideListView.setOnItemClickListener(onItemClickListener);
        adapter.setOnAdapterListenner(onAdapterListenner);
    }

    @SuppressLint("InflateParams")
    private void addHeader() {
        // The header is inflated with no parent, so explicit AbsListView params are set; it takes
        // list position 0, which shifts every record row by one.
        View head = LayoutInflater.from(this).inflate(R.layout.layout_record_header, null);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        head.setLayoutParams(param);
        slideListView.addHeaderView(head);
    }

    private void initViews() {
        record_header = (RelativeLayout) findViewById(R.id.time_rela);
        record_tv = (TextView) findViewById(R.id.record_tv);
        record_time = (TextView) findViewById(R.id.record_time);
        start_pause_tv = (DrawableTextView) findViewById(R.id.start_pause_tv);

        record_lila = (LinearLayout) findViewById(R.id.record_lila);
        edit_tv = (TextView) findViewById(R.id.edit_tv);

        // record_tv expands the panel, start_pause_tv cycles the state and edit_tv toggles delete
        // mode; the id list adds complete, reset and the screen's cancel button.
        setOnClickListener(this, new View[]{record_tv, start_pause_tv, edit_tv});
        setOnClickListener(this, new int[]{R.id.complete_tv, R.id.reset_tv, R.id.cancel});
    }

    /**
     * 校验录音名称是否为空或已存在
     */
    private boolean canNaming() {
        // Stores the trimmed text in name for the OK handler; for example "  memo " becomes
        // "memo", and an all-blank entry is rejected as empty.
        name = naming_et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toastShow("录音名字不能为空");
            return false;
        }
        // Exact, case-sensitive match against names already listed; on a duplicate the OK handler
        // does not dismiss the dialog.
        for (Record record : recordList) {
            if (record.getName().equals(name)) {
                toastShow("录音已存在");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.record_tv:
                expand();
                break;
            case R.id.complete_tv:
                // Stops the recording, returns the button to its start look and folds the panel.
                recorder.stop();
                state = NEW;
                start_pause_tv.setDrawableTop(R.drawable.ic_stat_start);
                start_pause_tv.setText("开始");
                collapse();
                break;
            case R.id.reset_tv:
                // Stops and then resets the recorder while the panel stays open, so the next tap
                // starts again from NEW.
                state = NEW;
                recorder.stop();
                start_pause_tv.setDrawableTop(R.drawable.ic_stat_start);
                start_pause_tv.setText("开始");
                recorder.reset();
                break;
            case R.id.start_pause_tv:
                // Each tap moves NEW to RECORDING, RECORDING to PAUSE and PAUSE back to RECORDING,
                // with icon and label following.
                switch (state) {
                    case NEW:
                        recorder.start();
                        start_pause_tv.setDrawableTop(R.drawable.ic_stat_pause);
                        start_pause_tv.setText("暂停");
                        state = RECORDING;
                        break;
                    case RECORDING:
                        recorder.pause();
                        start_pause_tv.setDrawableTop(R.drawable.ic_stat_start);
                        start_pause_tv.setText("继续");
                        state = PAUSE;
                        break;
                    case PAUSE:
                        recorder.resume();
                        start_pause_tv.setDrawableTop(R.drawable.ic_stat_pause);
                        start_pause_tv.setText("暂停");
                        state = RECORDING;
                        break;
                }
                break;
            case R.id.edit_tv:
                // Toggles adapter edit mode; the label reads 完成 while it is on.
                if (adapter.isOpen()) {
                    adapter.open(false);
                    edit_tv.setText("编辑");
                } else {
                    adapter.open(true);
                    edit_tv.setText("完成");
                }
                break;
        }
    }

    private synchronized void expand() {
        isExpand = true;
        edit_tv.setVisibility(View.GONE);
        record_tv.setVisibility(View.GONE);
        record_lila.setVisibility(View.VISIBLE);
        // Animates the header height from 0 up to the expanded height; collapse runs the reverse.
        valueAnimator.setFloatValues(0, height);
        valueAnimator.start();
    }

    private synchronized void collapse() {
        // Mirror of expand: shows the edit and record buttons again and animates the height back
        // to 0.
        isExpand = false;
        edit_tv.setVisibility(View.VISIBLE);
        record_tv.setVisibility(View.VISIBLE);
        record_lila.setVisibility(View.GONE);
        valueAnimator.setFloatValues(height, 0);
        valueAnimator.start();
    }

    private void initAnimation() {
        // 80 scaled by mDensity; for example a density of 1.5 gives 120 pixels.
        height = 80 * mDensity;
        valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Rounds the animated float to whole pixels, so 119.6 becomes 120, and lays out
                // the header at that height on every frame.
                int value = Math.round((Float) animation.getAnimatedValue());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) record_header.getLayoutParams();
                lp.height = value;
                record_header.requestLayout();
            }
        });
    }

    @Override
    public void onRecordProgress(long mills) {
        // Shows the elapsed recording time the recorder reports.
        record_time.setText(TimeUtils.convertMilliSecondToMinute(mills));
    }

    @Override
    public void onEnd(long mills, AbstractRecord.State state) {
        // Only a recording that ended in END is named; any other end state leaves the list
        // untouched.
        if (state == AbstractRecord.State.END) {
            String path = recorder.getSavePath();
            String date = recorder.getDate();
            // The entry takes its name, size and duration from the saved file and its date from
            // the recorder.
            record = new Record(FileUtils.getFileName(path), path, date, FileUtils.getFileSize(path),
                    FileUtils.getRecordDuration(this, path));
            namingDialog.showAtCenter();
        }
    }

    private AbstractDialog.OnCustomDialogListener onCustomDialogListener = new AbstractDialog.OnCustomDialogListener() {

        @Override
        public void onClick(View v, AbstractDialog dialog) {
            switch (v.getId()) {
                case R.id.ok:
                    if (canNaming()) {
                        // The path is read again after rename so the entry points at the renamed
                        // file.
                        recorder.rename(name);
                        record.setName(name);
                        record.setPath(recorder.getSavePath());
                        // The newest recording goes to the top of the list.
                        recordList.add(0, record);
                        adapter.notifyDataSetChanged(recordList);
                        dialog.dismiss();
                    }
                    break;
                case R.id.cancel:
                    // Cancel resets the recorder instead of adding the recording to the list.
                    recorder.reset();
                    dialog.dismiss();
                    break;
            }
        }

        @Override
        public void init(AbstractDialog dialog) {
            // Captures the EditText once the dialog's view exists; canNaming and onShowListener
            // read it.
            naming_et = dialog.getView(EditText.class, R.id.naming_et);
        }
    };

    /***
     * 弹出录音命名的Dialog
     * dialog显示时动态设置EditText文本内容
     */
    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {

        @Override
        public void onShow(DialogInterface dialog) {
            // Prefills the current saved file name and moves the cursor to the end of it.
            String path = recorder.getSavePath();
            String name = FileUtils.getFileName(path);
            naming_et.setText(name);
            naming_et.setSelection(naming_et.getText().length());
        }
    };

    /****
     * 列表选择record文件时弹出的Dialog,
     * 选中录音后返回结果并关闭界面
     */
    @Override
    public void onClick(View v, AbstractDialog dialog, Record record) {
        // Only the select button acts: the record goes back as a Serializable extra under "record"
        // with RESULT_OK, and then the screen closes.
        if (v.getId() == R.id.select) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("record", record);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            dialog.dismiss();
            finish();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored while the list is in edit mode or the recording panel is expanded,
            // and on the header row, which holds no record.
            if (adapter.isOpen() || isExpand || position == 0) {
                return;
            }
            // Position 0 is the header, so list position n maps to record n-1.
            final Record record = recordList.get(position - 1);
            recordPlayDialog.showAtBottom(record);
        }
    };

    private RecordAdapter.OnAdapterListenner onAdapterListenner = new RecordAdapter.OnAdapterListenner() {

        @Override
        public void onAdapterClick(View convertView, int position, final List<Record> entities) {
            switch (convertView.getId()) {
                case R.id.delete_record:
                    // The path is removed from MusicSearcher and the file is deleted before the
                    // entry leaves the list.
                    String path = entities.get(position).getPath();
                    MusicSearcher.getInstance(RecordActivity.this).delete(path);
                    FileUtils.deleteFile(path);
                    recordList.remove(position);
                    adapter.notifyDataSetChanged(recordList);
                    break;
                case R.id.reduce_iv:
                    // The list view counts the header, so the adapter position is shifted by one.
                    slideListView.openDirect(position + 1, false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void OnFind(List<Record> list) {
        // Replaces the list object itself; the adapter is handed the new list, and canNaming, row
        // taps and delete all read it from now on.
        recordList = list;
        adapter.notifyDataSetChanged(recordList);
    }
}
