/*
 * Builds a popup over an activity with rows taken from setDatas. showAtCenter halves the activity
 * window's alpha, and the dismiss listener sets it back to 1, so the dimming lasts while the popup
 * is open. The adapter wraps the datas list itself, so rows change only by editing that list and
 * notifying the adapter.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A centred window listing options. A tap reports the option's position to the listener; the
 * listener closes the window.
 */
public class CPWListView extends PopupWindow {

    /**
     * Kept to reach the activity's window, both for dimming and as the anchor view in
     * showAtCenter.
     */
    private Activity context;
    private List<String> datas = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnPopClickListenner listenner = null;

    public CPWListView(Activity context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_window_list, null);
        ListView listView = view.findViewById(R.id.pop_dialog_list);
        // The adapter holds the same list object as datas, which is why setDatas edits the list in
        // place rather than replacing it.
        adapter = new ArrayAdapter<>(context, R.layout.widget_window_list_item, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null until set. Taps made before then do nothing and leave the window open.
                if (listenner != null)
                    listenner.onClick(position);
            }
        });
        setContentView(view);
        // 80% of the screen width in pixels, truncated by the cast. For example, a 1080-pixel
        // display gives 864.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the window closed: by the listener, an outside tap
                // or the back key.
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Copies the given items. An empty list leaves the window with no rows, and a null list makes
     * addAll throw.
     */
    public void setDatas(List<String> list) {
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtCenter() {
        backgroundAlpha(0.5f);
        showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while the popup shows, 1.0 after.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public interface OnPopClickListenner {
        void onClick(int position);
    }
}
