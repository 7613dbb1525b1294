/*
 * A popup that shows a three-column grid of fixed subject and role labels, sized to 90% of the
 * screen width and full height, and dims the host activity while it is shown. The constructor
 * inflates the layout, builds the grid and its adapter, and then sets the window properties;
 * setTitle_s fills the adapter afterwards. Most show methods lower the activity's alpha to 0.5,
 * and the dismiss listener sets it back to 1.0. A click handler passes the clicked view to the
 * listener from setOnPopClickListenner, if one is set, and then dismisses the popup.
 */
package com.selvabex.app.personnel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvabex.app.personnel.adapter.PatrolTeasAdapter;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.DividerGridItemDecoration;
import com.selvabex.recycerview.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑老师
 */

public class ConfirmSeaWindow extends PopupWindow {

    /**
     * The host activity: its window is what backgroundAlpha dims, and its display metrics set the
     * popup width.
     */
    private Activity context;
    private TextView  content,title,ok;
    private RecyclerView recyclerView;
    /**
     * Created in initRecycler while the constructor runs, so it is never null once construction
     * has finished.
     */
    PatrolTeasAdapter adapter;
    private String title_s,content_s,ok_s ;
    /**
     * One list that is reused; setTitle_s clears it before refilling, so repeated calls don't add
     * duplicate labels.
     */
    List<String> name = new ArrayList<>();

    public ConfirmSeaWindow(Activity context) {
        super(context);
        this.context = context;
        initalize();
    }

    /**
     * Call only after the constructor has run, because it feeds the adapter that initRecycler
     * creates. Each call sets the 17 labels in name and passes that list to the adapter.
     */
    public void setTitle_s(String title_s,String content_s,String ok_s){
        this.title_s = title_s;
        this.content_s = content_s;
        this.ok_s = ok_s;
        name.clear();
        name.add("语文");
        name.add("数学");
        name.add("英语");
        name.add("音乐");
        name.add("体育");
        name.add("美术");
        name.add("信息技术");
        name.add("思品");
        name.add("科学");
        name.add("行政");
        name.add("部门助理");
        name.add("学科大组长");
        name.add("学科组长");
        name.add("年级主任");
        name.add("党支部书记");
        name.add("党支委");
        name.add("学术委员会成员");
        adapter.setDataList(name);
        adapter.setLoadState(2);
    }

    /**
     * The grid and adapter are built before setContentView, and initWindow runs last so that its
     * size, focus and update apply to a window that already has content.
     */
    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_sea, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.redact_tea_list);
        initSelcetUser();
        initRecycler();
        setContentView(view);
        initWindow();
    }

    /**初始化recyclerview*/
    public void initRecycler(){
        // Three columns, so the 17 labels fill 6 rows, with 2 cells in the last row.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context,3));//创建layoutmanger
        recyclerView.addItemDecoration(new DividerGridItemDecoration(0, 6));//添加分割线
        adapter = new PatrolTeasAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**初始化pop window*/
    private void initWindow(){
        // With a 1080 px wide screen, the popup is (int)(1080 * 0.9) = 972 px wide.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.9); // 宽度
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置高
        setFocusable(true); // 可获得焦点
        setOutsideTouchable(true); // 可点击其他地方消失
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明
        // Starts the activity fully opaque, so creating the popup leaves nothing dimmed before it
        // is first shown.
        backgroundAlpha(context,1.0f);
        // Restores full opacity on every dismissal, whether from an outside touch or a click, so
        // the activity does not stay at 0.5 after the popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });
    }

    /**设置pop window 背景透明度*/
    public void backgroundAlpha(Activity context,float bgAlpha){
        // The attributes are changed and then written back with setAttributes; the new alpha only
        // takes effect through that final call.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**向下显示pop window */
    public void showAtBottom(View v){
        backgroundAlpha(context, 0.5f);
        // Centres the popup under the anchor, e.g. anchor 300 px and popup 972 px: (300-972)/2 =
        // -336, so it starts 336 px left of the anchor.
        this.showAsDropDown(v, (v.getWidth()-getWidth())/2,0);
    }
    /**
     * Places the popup directly below the anchor with their left edges aligned, and dims the
     * activity to half.
     */
    public void showAtMA(View v){
        backgroundAlpha(context, 0.5f);
        this.showAsDropDown(v, 0,0);
    }
    /**
     * Centres the popup over the activity's whole decor view, not over any anchor.
     */
    public void showAtCenter(){
        backgroundAlpha(context, 0.5f);
        showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Unlike the other show methods, this one does not dim the activity, but dismissing still
     * resets the alpha to 1.0.
     */
    public void showAtBottom(){
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private OnPopClickListenner listenner = null;

    private void initSelcetUser(){

    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * The listener runs before dismiss, so it sees the popup while it is still showing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listenner != null) {
                listenner.onClick(view);
            }
            dismiss();
        }
    };
    public interface OnPopClickListenner {
        void onClick(View v);
    }

}
