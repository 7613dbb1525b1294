/*
 * Lets the user pick a homework subject from a list fetched from the server and stores the choice
 * in Variables.subject. onCreate sends the get_homework_subject request with the session key, then
 * binds the list view and adapter. onSuccess parses the reply with Gson, ticks the entry whose
 * name equals Variables.subject and hands the list to the adapter. A tap records the tapped
 * subject's name, sets RESULT_OK and closes the screen.
 */
package com.selvabex.app.work;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvabex.app.work.adapter.SubjectAdapter;
import com.selvabex.app.work.beans.JsonRootBean;
import com.selvabex.app.work.beans.Subject;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

// 发布作业科目
public class SubjectActivity extends WcfActivity {
    /**
     * Looked up in initSQtoolbar, which must run before initView sets its adapter.
     */
    ListView listview;
    private String method;
    private List<Subject> subjects = new ArrayList<>();
    private SubjectAdapter adapter;

    /**
     * The server method name is fixed at construction and used by refresh.
     */
    public SubjectActivity() {
        method = "get_homework_subject";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_subject);
        refresh();
        initSQtoolbar();
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the current subjects list to the adapter each time the screen comes to the front.
        adapter.setSubjects(subjects);
    }

    private void refresh() {
        Log.e("zxx", "22");
        // The session key is the only parameter, and the reply comes back through onSuccess or
        // onError.
        Object[] params = new Object[]{Variables.user.getSession_key()};
        ParamsTask task = new ParamsTask(params, method);
        execute(task);
    }

    private void initView() {
        adapter = new SubjectAdapter(this, subjects);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The chosen name is shared through Variables.subject, which tickChosenSubject
                // reads; RESULT_OK tells the caller that a subject was picked.
                Variables.subject = subjects.get(position).getName();

                setResult(RESULT_OK);
                tickChosenSubject();
                subjects.get(position).setTick(true);
                finish();
            }
        });

    }

    private void initSQtoolbar() {
        listview = (ListView) findViewById(R.id.work_subject_list);
        RelativeLayout backRela = (RelativeLayout) findViewById(R.id.left_rela);
        TextView headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setText("");
        backRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Sets the tick on every subject whose name equals Variables.subject and clears it on all the
     * others.
     */
    private void tickChosenSubject() {
        for (Subject subject : subjects) {
            if (subject.getName().equals(Variables.subject)) {
                subject.setTick(true);
            } else {
                subject.setTick(false);
            }
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e("zxx", "22" + result);
        Gson gson = new Gson();
        JsonRootBean jsonRootbean = gson.fromJson(result, JsonRootBean.class);
        // The parsed list replaces the field, so the click listener reads the new list, and the
        // adapter receives it below.
        subjects = jsonRootbean.getSubject();
        tickChosenSubject();
        adapter.setSubjects(subjects);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
    }

}
