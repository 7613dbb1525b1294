package com.selvabex.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.selvabex.paoxiaobenbu.R;

/**
 * A bottom input bar with a text field, a cancel button and a send button (R.id.popu_ok). Both
 * buttons are reported to the listener; cancel also closes the bar. The text is cleared whenever
 * the bar closes.
 */
public class EditDialog extends AbstractDialog implements View.OnClickListener {

    private EditText editText;
    private OnEditDialogListener onEditDialogListener;

    public EditDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.widget_edit_dialog);
        editText = findViewById(R.id.popu_edit);
        findViewById(R.id.popu_ok).setOnClickListener(this);
        findViewById(R.id.popu_cancel).setOnClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnEditDialogListener(OnEditDialogListener listener) {
        this.onEditDialogListener = listener;
    }

    /** The typed text, trimmed. */
    public String getEditContent() {
        return editText.getText().toString().trim();
    }

    @Override
    public void showAtBottom() {
        super.showAtBottom();
        editText.requestFocus();
    }

    @Override
    public void dismiss() {
        editText.setText("");
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (onEditDialogListener != null)
            onEditDialogListener.OnClick(v);
        if (v.getId() == R.id.popu_cancel)
            dismiss();
    }

    public interface OnEditDialogListener {
        void OnClick(View v);
    }
}
