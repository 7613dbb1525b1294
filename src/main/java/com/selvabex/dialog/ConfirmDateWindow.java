package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

import java.util.Locale;

/**
 * A bottom window with a date picker. getTime gives the picked day as yyyy-MM-dd.
 * Both buttons (R.id.cancel, R.id.set) are reported to the listener, which closes the window.
 */
public class ConfirmDateWindow extends PopupWindow {

    private Activity context;
    private TextView cancel;
    private DatePicker datePicker;
    private OnPopClickListenner listenner = null;

    public ConfirmDateWindow(Activity context) {
        this(context, R.layout.widget_window_date);
    }

    /** A window from a layout that holds the buttons and the date picker (R.id.pop_dialog_date). */
    protected ConfirmDateWindow(Activity context, int layout) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(layout, null);
        cancel = view.findViewById(R.id.cancel);
        datePicker = view.findViewById(R.id.pop_dialog_date);
        cancel.setOnClickListener(onClickListener);
        view.findViewById(R.id.set).setOnClickListener(onClickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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

    /** The text of the left button. */
    public void setCancelName(String name) {
        cancel.setText(name);
    }

    public String getTime() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    /** Dims the activity behind the window and shows it at the bottom. */
    public void showAtBottom() {
        backgroundAlpha(0.5f);
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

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
        }
    };

    public interface OnPopClickListenner {
        void onClick(View view);
    }
}
