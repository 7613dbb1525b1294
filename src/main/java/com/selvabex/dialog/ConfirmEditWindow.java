/*
 * Shows a popup with a title and one edit field. setTitle_s resets the field and its hint, so one
 * instance can be reused for several prompts. The ok handler passes the EditText itself, not its
 * text, so the listener can read or check it. Cancel skips the listener. Opening halves the
 * activity's alpha, and any dismissal restores it.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

/**
 * A centred window with a title and one text field. The ok button hands the field to the
 * listener and closes the window; "取消" only closes it.
 */
public class ConfirmEditWindow extends PopupWindow {

    private Activity context;
    private TextView title, ok;
    /**
     * The listener reads this field through the ok callback. Its text is not trimmed or checked
     * here.
     */
    private EditText edit;
    private OnPopClickListenner listenner = null;

    public ConfirmEditWindow(Activity context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_window_edit, null);
        title = view.findViewById(R.id.pop_dialog_title);
        edit = view.findViewById(R.id.pop_dialog_edit);
        ok = view.findViewById(R.id.pop_dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the field. It cannot keep
                // the window open, because dismiss follows in every case.
                if (listenner != null)
                    listenner.onClick(edit);
                dismiss();
            }
        });
        // Cancel closes the window without calling the listener, so the listener only hears about
        // ok.
        view.findViewById(R.id.pop_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // 90% of the screen width in pixels, truncated by the cast.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the popup's window resize when the soft keyboard opens, so the field stays visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /** Sets the title, the field's hint and the ok text, and empties the field. */
    public void setTitle_s(String titleText, String contentText, String okText) {
        title.setText(titleText);
        // Clearing the text lets the hint show and discards anything typed in an earlier use.
        edit.setText("");
        edit.setHint(contentText);
        ok.setText(okText);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtCenter() {
        // Dims only the activity behind the popup; the popup itself stays fully opaque.
        backgroundAlpha(0.5f);
        showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public interface OnPopClickListenner {
        /**
         * Receives the field itself. Call getText() to read what was typed.
         */
        void onClick(EditText item);
    }
}
