package com.selvabex.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * A dialog built from a layout. The views named in initIds are looked up once; the views named
 * in clickIds report their clicks to the OnCustomDialogListener.
 */
public class MyDialog extends AbstractDialog implements View.OnClickListener {

    private SparseArray<View> views = new SparseArray<>();

    public MyDialog(Context context, int layout, int[] initIds, int[] clickIds) {
        super(context);
        setContentView(layout);
        for (int id : initIds)
            views.put(id, findViewById(id));
        for (int id : clickIds)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public <V extends View> V getView(Class<V> clazz, int id) {
        View view = views.get(id);
        return view != null ? clazz.cast(view) : super.getView(clazz, id);
    }

    @Override
    public void onClick(View v) {
        if (onCustomDialogListener != null)
            onCustomDialogListener.onClick(v, this);
    }
}
