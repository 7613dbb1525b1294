/*
 * Shows each supply with its name and its remark (the bz field). The resource info lists only
 * those two view ids and declares no click ids.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.Supply;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class MySupplyAdapter extends AbstractAdapter<Supply>{
    public MySupplyAdapter(Context context, List<Supply> data) {
        super(context, data);
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.item_supply_type_lv;
        resInfo.initIds = new int[]{R.id.supply_name,R.id.supply_remark};
        return resInfo;
    }

    @Override
    public void renderData(int position, DataViewHolder dataViewHolder, List<Supply> list) {
        Supply supply = list.get(position);
        TextView supply_name = dataViewHolder.getView(TextView.class, R.id.supply_name);
        supply_name.setText(supply.getSupplies());
        TextView supply_remark = dataViewHolder.getView(TextView.class, R.id.supply_remark);
        supply_remark.setText(supply.getBz());

    }
}
