/*
 * Shows a vertical, divided list of tags for one PerDetail that the launching Intent supplies.
 * onCreate first builds the RecyclerView and its TagAdapter, then getData reads the extras "index"
 * and "object_tag", titles the toolbar with the detail's property name and passes both values to
 * the adapter. That order is required because getData writes into the adapter that initRecycler
 * creates.
 */
package com.selvabex.app.personnel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.personnel.adapter.TagAdapter;
import com.selvabex.app.personnel.bean.PerDetail;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;

public class PersonnelTagActivity extends BaseActivity {
    private static final String TAG = PersonnelTagActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private TagAdapter adapter;

    private PerDetail detail;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        initRecycler();
        // Must follow initRecycler, because getData calls methods on adapter, which is null until
        // initRecycler assigns it.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        // Falls back to 0 when the Intent has no "index" extra.
        position = intent.getIntExtra("index", 0);
        // Without an "object_tag" extra, detail is null and the getPropertyname call on the next
        // line throws.
        detail = intent.getParcelableExtra("object_tag");
        initSQtoolbar(detail.getPropertyname());
        adapter.setIndex(position);
        adapter.setDetail(detail);
    }

    private void initSQtoolbar(String name) {
        toolbar.setTitle(name);
    }

    /**
     * 初始化RecycleView
     */
    public void initRecycler() {
        recyclerView = (RecyclerView) this.findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a 1-unit gray divider between rows, using the mActivity context inherited from
        // BaseActivity.
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter=new TagAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isActivity() {
        // Delegates to AppLess.isTopActivy with this class's simple name as the key.
        return AppLess.isTopActivy(TAG);
    }
}
