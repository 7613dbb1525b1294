/*
 * Whenever a subclass's finish runs, it first starts OaActivity with the open animations and only
 * then closes itself.
 */
package com.selvabex.base;

import android.content.Intent;

import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;

public abstract class DotCountActivity extends WcfActivity {

    @Override
    public void finish() {
        startActivity(new Intent(this, OaActivity.class));
        overridePendingTransition(R.anim.activity_open_enter,
                R.anim.activity_open_exit);
        super.finish();
    }
}
