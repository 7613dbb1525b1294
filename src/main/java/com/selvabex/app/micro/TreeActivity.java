package com.selvabex.app.micro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;

/**
 * Entry of the micro area: a tree (TreeLayout) whose animated fruits lead to the micro class
 * (微课堂) and the resource library (资源库).
 */
public class TreeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.micro_activity_tree);
        setTextViewText(R.id.head_title, "微课");
        setOnClickListener(this, R.id.left_rela, R.id.micro_tree_weclass, R.id.micro_tree_resource);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.micro_tree_weclass:
                startActivity(new Intent(this, WeClassActivity.class));
                break;
            case R.id.micro_tree_resource:
                startActivity(new Intent(this, ResourceBaseActivity.class));
                break;
        }
    }
}
