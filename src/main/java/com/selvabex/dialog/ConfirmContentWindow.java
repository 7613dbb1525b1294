/*
 * Inflates the confirm layout, wires ok and cancel to one shared click listener, and sizes the
 * popup to 90% of the screen width. setTitle_s fills the three texts before showing. The dismiss
 * listener restores the alpha that showAtCenter halved. The listener tells the buttons apart by
 * the view it receives.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

/**
 * A centred confirm window: title, message, "取消" and an ok button (R.id.pop_dialog_ok). Either
 * button is reported to the listener and closes the window.
 */
public class ConfirmContentWindow extends PopupWindow {

    private Activity context;
    private TextView title, content, ok;
    private OnPopClickListenner listenner = null;

    public ConfirmContentWindow(Activity context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_window_content, null);
        title = view.findViewById(R.id.pop_dialog_title);
        content = view.findViewById(R.id.pop_dialog_content);
        ok = view.findViewById(R.id.pop_dialog_ok);
        // onClickListener is a field initializer, which runs after super(context) and before this
        // body, so it is already set here.
        ok.setOnClickListener(onClickListener);
        // Both buttons share one handler, so a listener must compare view.getId() with
        // R.id.pop_dialog_ok or R.id.pop_dialog_cancel.
        view.findViewById(R.id.pop_dialog_cancel).setOnClickListener(onClickListener);
        setContentView(view);
        // 90% of the screen width, truncated by the cast. For example, a 1080-pixel display gives
        // 972.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Sets only these three texts; the cancel button keeps the text from the layout. Call it
     * before showAtCenter so the window opens with them.
     */
    public void setTitle_s(String titleText, String contentText, String okText) {
        title.setText(titleText);
        content.setText(contentText);
        ok.setText(okText);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    /** Dims the activity behind the window and shows it in the centre. */
    public void showAtCenter() {
        backgroundAlpha(0.5f);
        showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the activity's window, not the popup's own window.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listenner != null)
                listenner.onClick(view);
            // Runs after the listener, so the window is still showing while the listener handles
            // the click. Dismissing fires the listener that restores full alpha.
            dismiss();
        }
    };

    public interface OnPopClickListenner {
        void onClick(View view);
    }
}
