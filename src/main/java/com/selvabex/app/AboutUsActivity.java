/*
 * Shows the about screen with the app's version name over a half-transparent background. A tap on
 * the back area finishes the activity. The privacy and agreement entries each open WebActivity,
 * passing a page address under uri_tag and a title under title_tag.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tools.AppUtils;

/**
 * 
 * 功能：关于我们界面
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.version)
	TextView version_tv;
	
	private View bg_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initAll();
	}

	private void initAll() {
		bg_view = findViewById(R.id.bg_view);
		// setAlpha takes 0 to 255, so 160 leaves the background about 63% opaque.
		bg_view.getBackground().setAlpha( 160);
		// Produces text such as "(Version<tab>1.0)", with a tab between the word and the version
		// name.
		version_tv.setText("(Version\t" + AppUtils.getAppVersionName(this) + ")");
		setOnClickListener(this, R.id.left_rela);
	}

	@Override
	public void onClick(View v) {
		// Only the back area is registered with this listener in initAll, so any click here closes
		// the screen.
		finish();
	}

	@OnClick(R.id.version_private)
	void setPrivate() {
		Intent intent = new Intent(mActivity, WebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("uri_tag", "http://www.company.example/yszc.html");
		bundle.putString("title_tag", "隐私声明");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@OnClick(R.id.version_agreement)
	void setAgreement() {
		Intent intent = new Intent(mActivity, WebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("uri_tag", "http://www.company.example/yhxy.html");
		bundle.putString("title_tag", "用户协议");
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
