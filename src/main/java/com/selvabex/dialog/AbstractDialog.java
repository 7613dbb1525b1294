package com.selvabex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog without title whose content layout is given by the subclass. It carries extra objects
 * set by the caller before showing (read back in the listener), and it shows either at the bottom
 * of the screen at full width or in the centre.
 */
public abstract class AbstractDialog extends Dialog {

    private List<Object> extraObj = new ArrayList<>();
    protected OnCustomDialogListener onCustomDialogListener;

    protected AbstractDialog(Context context) {
        super(context, R.style.widget_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The listener's init runs once, when the dialog is first shown and before any
     * OnShowListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCustomDialogListener != null)
            onCustomDialogListener.init(this);
    }

    /** The view with this id in the dialog's content, cast to the given type. */
    public <V extends View> V getView(Class<V> clazz, int id) {
        return clazz.cast(findViewById(id));
    }

    public List<Object> getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(Object[] extraObj) {
        this.extraObj = new ArrayList<>(Arrays.asList(extraObj));
    }

    public void setOnCustomDialogListener(OnCustomDialogListener listener) {
        this.onCustomDialogListener = listener;
    }

    /** Shows the dialog at the bottom of the screen, as wide as the screen. */
    public void showAtBottom() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    /** Shows the dialog in the centre of the screen, 85% of the screen wide. */
    public void showAtCenter() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    /**
     * Receives the clicks of the dialog's buttons. init is optional: override it to look up the
     * dialog's views once.
     */
    public static abstract class OnCustomDialogListener {
        public abstract void onClick(View view, AbstractDialog dialog);

        public void init(AbstractDialog dialog) {
        }
    }
}
