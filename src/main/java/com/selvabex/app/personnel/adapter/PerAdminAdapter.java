/*
 * Adapts a list of PerUser items, where each item's getType_view chooses its row. Type 2 inflates
 * a name row and type 10 inflates a header containing a TabLayout and a checkbox. Only name rows
 * are bound to data: the header builds four placeholder tabs when it is created and never reads an
 * item. Any other type gets no holder from onCreateViewHolder. setLoadState stores a state value
 * and redraws the whole list.
 */
package com.selvabex.app.personnel.adapter;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.selvabex.app.personnel.bean.PerUser;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class PerAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PerUser> dataList;
    private Activity mContext;
    private int heigh;

    //-------加载状态---------
    private int loadState = 2;

    public void setDataList(List<PerUser> dataList) {
        this.dataList = dataList;
    }

    public PerAdminAdapter(Activity context) {
        this.mContext = context;
        dataList = new ArrayList<>();
    }

    /**
     * 要根据itemType创建不同的ViewHolder
     */
    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data item itself, so the list decides where headers appear.
        return dataList.get(position).getType_view();
    }

    /**
     * 对条目的布局进行绘制
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2 and 10 are the only types handled. Items with any other value fall through to the null
        // return.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_main_item, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_admin_top, parent, false);
            return new TopHolder(view);
        }
        return null;
    }

    /**
     * 对Holder进行封装处理
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        // Header rows are skipped here, so a TopHolder's bean stays null and its tabs keep the
        // labels set at creation.
        if (holders instanceof RecyclerViewHolder) {
            RecyclerViewHolder holder = (RecyclerViewHolder) holders;
            holder.bean = dataList.get(position);
            // Only the name is filled in. The content and layout views found by the holder are not
            // given data here.
            holder.name.setText(holder.bean.getName());
        }
    }

    /**
     * 根据源数据集合的大小设置Item的个数
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

//------------------------------------底部状态---------------------------

    public void setLoadState(int loadState) {
        // The new value is stored and every row is redrawn. Binding does not read the value.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    private class TopHolder extends RecyclerView.ViewHolder {
        TabLayout two;
        CheckBox more_one;
        PerUser bean;

        TopHolder(View view) {
            super(view);
            two = (TabLayout) view.findViewById(R.id.confirm_tab_layout_two);
            more_one = (CheckBox) view.findViewById(R.id.select_more_one);
            initSelcetUser();
        }

        /**
         * Removing existing tabs first means a second call rebuilds four tabs instead of adding
         * four more.
         */
        private void initSelcetUser() {
            two.removeAllTabs();
            for (int i = 0; i < 4; i++) {
                // Each tab is added unselected. For example, i = 2 gives the label "<2>", so the
                // tabs read "<0>" to "<3>".
                two.addTab(two.newTab().setText("<" + i + ">"), false);
            }
        }

    }

    /**
     * 第一种ViewHolder：条目项
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView name;
        AppCompatTextView content;
        PerUser bean;
        RelativeLayout layout;

        /**
         * All three views are looked up once per holder and reused while RecyclerView recycles it.
         */
        RecyclerViewHolder(View view) {
            super(view);
            name = (AppCompatTextView) view.findViewById(R.id.personnel_one_name);
            content = (AppCompatTextView) view.findViewById(R.id.personnel_one_value);
            layout = (RelativeLayout) view.findViewById(R.id.personnel_one_layout);
        }
    }

}
