/*
 * Lets the user edit one piece of text and hands it back to the activity that started it. Launch
 * extras supply the header title, the starting content, an optional hint and an optional list
 * position. initDatas reads them before initViews fills the screen. The confirm text in the header
 * checks the trimmed input and returns it with RESULT_OK, while the left header area closes
 * without a result.
 */
package com.selvabex.app.updata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;

public class EditTextActivity extends BaseActivity implements View.OnClickListener {

    private TextView head_title, right_tv;
    private EditText edittext;
    private String title, content, hint;
    /**
     * -1 means no position was passed, and onClick puts position back into the result only when it
     * differs from -1.
     */
    private int position = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_edittext);
        initDatas();
        initViews();
    }

    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        content = bundle.getString("content");
        // hint and position are optional, so absent keys leave hint null and position at -1.
        if (bundle.containsKey("hint")) {
            hint = bundle.getString("hint");
        }
        if (bundle.containsKey("position")) {
            position = bundle.getInt("position");
        }
    }

    private void initViews() {
        head_title = (TextView) findViewById(R.id.head_title);
        edittext = (EditText) findViewById(R.id.edittext);
        right_tv = (TextView) setTextViewText(R.id.right_tv, "确定");
        setOnClickListener(this, right_tv);
        setOnClickListener(this, R.id.left_rela);
        head_title.setVisibility(View.VISIBLE);
        head_title.setText(title);
        if (TextUtils.isEmpty(content)) {
            edittext.setText("");
        } else {
            edittext.setText(content);
            // Moves the cursor after the prefilled text so typing appends instead of starting at
            // index 0.
            setCursorEnd(edittext);
        }
        if (!TextUtils.isEmpty(hint)) {
            edittext.setHint(hint);
        }
    }

    private void setCursorEnd(EditText editText) {
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_rela:
                finish();
                break;
            case R.id.right_tv:
                // Trimmed, so input of only spaces counts as empty and shows the toast instead of
                // returning.
                String text = edittext.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Reuses the launch intent, so the caller gets back its own extras with
                    // content overwritten by the edited text.
                    Intent intent = getIntent();
                    Bundle bundle = intent.getExtras();
                    bundle.putString("content", text);
                    if (position != -1) {
                        bundle.putInt("position", position);
                    }
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
