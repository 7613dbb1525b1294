package com.selvabex.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * Shared plain dialogs: a confirm dialog and a date picker.
 */
public class DialogTools {

    private static DialogTools instance;

    private DialogTools() {
    }

    public static synchronized DialogTools getInstance() {
        if (instance == null)
            instance = new DialogTools();
        return instance;
    }

    /** A cancelable confirm dialog; see the five-argument form. */
    public void showDialog(Context context, String title, String message, DialogInterface.OnClickListener ok) {
        showDialog(context, title, message, true, ok);
    }

    /**
     * Shows message with "确定" (runs ok) and "取消" (closes). An empty title shows none.
     */
    public void showDialog(Context context, String title, String message, boolean cancelable,
                           DialogInterface.OnClickListener ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("确定", ok);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /** A date picker that starts at today; the month passed to the listener is zero-based. */
    public void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
