/*
 * Shows the launch screen while a background thread runs app initialisation and then waits 1.5
 * seconds. After that it opens HomeActivity and closes itself. The finally block makes this
 * hand-off happen even when the wait is interrupted. Key presses are ignored unless that interrupt
 * has set isCanExit.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selvabex.base.BaseActivity;
import com.selvabex.jpush.JpushSaveService;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tools.InitUtils;

/**
 * 功能：应用启动界面:启动页
 */
public class LaunchActivity extends BaseActivity {

	private boolean isCanExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);

		init();
	}

	private void init() {
		startService(new Intent(this, JpushSaveService.class));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InitUtils.init(LaunchActivity.this);
					// The wait starts after initialisation ends, so the screen stays up at least
					// 1500 ms.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					isCanExit = true;
				} finally {
					Intent mainIntent = new Intent(LaunchActivity.this, HomeActivity.class);
					LaunchActivity.this.startActivity(mainIntent);
					finish();
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isCanExit) {
			super.onKeyDown(keyCode, event);
		}
		// Returning false in every case means the back key does not close the launch screen
		// through this path.
		return false;
	}
}
