/*
 * Lets the user edit one piece of text and hands it back to the caller. onCreate reads the title,
 * the content and an optional hint and position from the starting intent's extras, then fills the
 * header, the input box and a confirm label. Confirming trims the input and rejects empty text
 * with a toast. Otherwise it returns the original extras with the new content, plus the position
 * when one was given, as RESULT_OK, hides the keyboard and closes.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;

/**
 * 功能：EditText输入界面
 */
public class EditTextActivity extends BaseActivity {
	
	@Bind(R.id.head_title)
	TextView head_title;
	@Bind(R.id.right_tv)
	TextView right_tv;
	@Bind(R.id.edittext)
	EditText edittext;
	
	private ImageView left_image;
	
	private String title;
	private String content;
	private String hint;
	/**
	 * -1 marks that the caller sent no position, so none is echoed back in the result.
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
		if (bundle.containsKey("hint")) {
			hint = bundle.getString("hint");
		}
		if (bundle.containsKey("position")) {
			position = bundle.getInt("position");
		}
	}

	private void initViews() {
		left_image = (ImageView) findViewById(R.id.left_image);
		
		head_title.setVisibility(View.VISIBLE);
		head_title.setText(title);
		if(TextUtils.isEmpty(content)){
			edittext.setText("");
		}else{
			edittext.setText(content);
			// Puts the cursor after the prefilled text so typing continues at the end; for "abc"
			// the selection becomes 3.
			setCursorEnd(edittext);
		}
		if (!TextUtils.isEmpty(hint)) {
			edittext.setHint(hint);
		}
		
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("确定");
	}
	
	private void setCursorEnd(EditText editText){
		Editable editable = editText.getText();
		editText.setSelection(editable.toString().length());
	}

	@OnClick(R.id.left_image)
	void setBack() {
		finish();
	}
	
	@OnClick(R.id.right_tv)
	void setRight(){
		// Because of the trim, input made only of spaces counts as empty and is rejected.
		String content = edittext.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			bundle.putString("content", content);
			if (position != -1) {
				bundle.putInt("position", position);
			}
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			closeKeyWord();
			finish();
		}
	}
}
