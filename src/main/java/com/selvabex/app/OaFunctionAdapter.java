/*
 * Fills each grid cell from a Function. An icon of 0 makes the cell INVISIBLE so it still holds
 * its slot; otherwise the name and top drawable are shown. The badge shows 1 to 99 as digits and
 * 100 or more as "99+", and is hidden for 0 or less. For example, 7 shows "7" and 250 shows "99+".
 */
package com.selvabex.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.Function;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.view.DrawableTextView;

import java.util.List;

public class OaFunctionAdapter extends AbstractAdapter<Function> {


    public OaFunctionAdapter(Context context, List<Function> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<Function> list) {
        Function function = list.get(position);
        DrawableTextView function_tv = holder.getView(DrawableTextView.class, R.id.function_tv);
        if (function.getFunction_iv() != 0) {
            function_tv.setVisibility(View.VISIBLE);
            function_tv.setText(function.getFunction_name());
            function_tv.setDrawableTop(function.getFunction_iv());
        } else {
            function_tv.setVisibility(View.INVISIBLE);
        }

        TextView pushdot = holder.getView(TextView.class, R.id.pushdot);
        int dotnum = function.getDotnum();
        if (dotnum > 0 && dotnum < 100) {
            pushdot.setVisibility(View.VISIBLE);
            pushdot.setText("" + dotnum);
        } else if (dotnum >= 100) {
            pushdot.setVisibility(View.VISIBLE);
            pushdot.setText("99+");
        } else {
            pushdot.setVisibility(View.GONE);
        }
    }


    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_oa_function_gv;
        resInfo.initIds = new int[]{R.id.function_tv, R.id.container,R.id.pushdot};
        return resInfo;
    }

    /**
     * Sets the count on the item at position. The grid redraws only when showNow is true, so
     * several updates can share one refresh.
     */
    public void setPushDot(int position, int num, boolean showNow) {
        list.get(position).setDotnum(num);
        if (showNow)
            notifyDataSetChanged();
    }
}
