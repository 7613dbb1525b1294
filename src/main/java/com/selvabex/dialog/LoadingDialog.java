package com.selvabex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

/**
 * A small modal spinner with a tip text. As a request Dialog it shows while the request runs and
 * is dismissed when it ends, whatever the outcome.
 */
public class LoadingDialog extends Dialog implements com.selvabex.net.loading.interf.Dialog {

    private TextView tipView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        tipView = findViewById(R.id.loading_tip);
    }

    /**
     * Empty text shows the default tip.
     */
    public void setTipText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tipView.setText(R.string.loading_default_tip);
        } else {
            tipView.setText(text);
        }
    }

    @Override
    public void showEmpty() {
        dismiss();
    }

    @Override
    public void showFail() {
        dismiss();
    }
}
