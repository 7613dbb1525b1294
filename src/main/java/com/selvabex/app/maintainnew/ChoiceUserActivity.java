/*
 * Shows a list of TagUser entries, passed in by the launching screen under the "object_tag" extra,
 * in a vertical RecyclerView with gray dividers and the title "选择负责人". onCreate reads the list
 * before it builds the recycler, so the adapter is created with the list taken from the intent.
 */
package com.selvabex.app.maintainnew;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.maintainnew.adapter.UserSectionAdapter;
import com.selvabex.app.maintainnew.bean.TagUser;
import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChoiceUserActivity extends BaseActivity
{
    private RecyclerView recyclerView;
    private UserSectionAdapter adapter;

    private List<TagUser> tagusers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_chioce_user);
        // Must run before initRecycler, because the adapter is built around whatever list tagusers
        // holds at that moment.
        getData();
        initSQtoobar();
        initRecycler();
    }

    public void getData()
    {
        // Replaces the empty list from the field initializer with the intent's list, and that list
        // becomes the adapter's data.
        tagusers = getIntent().getParcelableArrayListExtra("object_tag");
    }

    private void initSQtoobar()
    {
        toolbar.setTitle("选择负责人");
    }

    public void initRecycler()
    {
        recyclerView = (RecyclerView) findViewById(R.id.maintain_user_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL
                , 1, getResources().getColor(R.color.gray)));
        adapter = new UserSectionAdapter(this, tagusers);
        recyclerView.setAdapter(adapter);
    }
}
