/*
 * A plain support Fragment that inflates the same choice_fragment layout. On each onStart it reads
 * "id_tag" from its arguments and sends a get_elective_course request with the session key and
 * that id. The request goes through a WcfFunction created in onCreateView. Every lifecycle
 * callback logs its name tagged with week_id, which is null until the first onStart has run
 * getBundle. The two listener methods do nothing with the reply.
 */
package com.selvabex.app.choiceclass;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvabex.app.choiceclass.bean.Bean;
import com.selvabex.base.Variables;
import com.selvabex.exafunction.WcfFunction;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.net.manager.WcfManager;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.DefaultItemAnimator;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends Fragment implements WcfManager.OnWcfTaskListener{
    private RecyclerView mRecyclerView;
    private List<Bean> list = new ArrayList<>();
    private TypeAdapter adapter;
    private String week_id;
    private WcfFunction wcfFunction;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.e(week_id, "onCreateView");
        // With a null parent, the root's layout_ attributes are not applied to the inflated view.
        View view = inflater.inflate(R.layout.choice_fragment, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.choice_fragment_recycler);
        // wcfFunction exists only after onCreateView; onStart, which sends the first request, runs
        // later in the lifecycle.
        wcfFunction = new WcfFunction(this);
        return view;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // Needs arguments holding "id_tag"; if the fragment has no arguments, bundle is null here.
        week_id = bundle.getString("id_tag");
        getCourse(week_id);
    }

    @Override
    public void onError(WcfTask wcfTask) {

    }

    @Override
    public boolean onSuccess(String s, WcfTask wcfTask) {
        return false;
    }

    public void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider coloured R.color.gray between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0, 1, getResources().getColor(R.color.gray)));
    }

    /**
     * 获取选课信息
     */
    private void getCourse(String id) {
        // Same positional arguments as TabFragment.getCourse: session key, then the id.
        Object[] objects = new Object[]{
                Variables.user.getSession_key(),
                id,
        };
        execute(new ParamsTask(objects, "get_elective_course", "get_elective_course"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(week_id, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e(week_id, "onStart");
        // Runs each time the fragment starts again, so every return to the started state sends the
        // request again.
        getBundle();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e(week_id, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e(week_id, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e(week_id, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e(week_id, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(week_id, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.e(week_id, "onDetach");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.e(week_id, "onAttach");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e(week_id, "onActivityCreated");
    }

    /**
     * Delegates to the WcfFunction built with this fragment in onCreateView.
     */
    public void execute(WcfTask wcfTask) {
        wcfFunction.execute(wcfTask);
    }
}
