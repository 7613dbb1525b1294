/*
 * Lets the user type one text and return it. The caller's "object_tag" string becomes both the
 * toolbar title and the input hint. The OK menu item sends back the trimmed text with RESULT_OK,
 * hides the keyboard and leaves.
 */
package com.selvabex.app.maintainnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.view.SQToolBar;

/**
 * Text entry. The title comes in as "object_tag"; the typed text goes back under "object_tag" with
 * RESULT_OK.
 */
public class MaintainEditActivity extends BaseActivity {
    private EditText edit_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_new_edit);
        edit_content = (EditText) findViewById(R.id.maintain_edit_content);
        String title = getIntent().getStringExtra("object_tag");
        toolbar.setTitle(title);
        // A missing title gives the bare hint prefix instead of appending the word null.
        edit_content.setHint("请输入" + (title == null ? "" : title));
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int menuId) {
                Intent intent = new Intent();
                // The trimmed text may be empty; the caller decides whether to accept it, and
                // MaintainNewActivity rejects it.
                intent.putExtra("object_tag", edit_content.getText().toString().trim());
                setResult(RESULT_OK, intent);
                closeKeyWord();
                onPageBack();
            }
        });
    }
}
