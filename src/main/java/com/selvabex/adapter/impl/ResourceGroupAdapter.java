/*
 * Binds each ClassResource's name to the single TextView of a row. getResInfo names the layout and
 * view id that AbstractAdapter uses to build rows.
 */
package com.selvabex.adapter.impl;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.beans.ClassResource;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

/**
 * The resource groups of the selected category, one name per row.
 */
public class ResourceGroupAdapter extends AbstractAdapter<ClassResource> {

    public ResourceGroupAdapter(Context context, List<ClassResource> dataSource) {
        super(context, dataSource);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<ClassResource> dataSource) {
        // position indexes the same dataSource the adapter was built with.
        holder.getView(TextView.class, R.id.resource_group_tv).setText(dataSource.get(position).getName());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.news_item_resource_group_lv;
        // resource_group_tv is the only id listed, and it is the one renderData reads back from
        // the holder.
        resInfo.initIds = new int[]{R.id.resource_group_tv};
        return resInfo;
    }
}
