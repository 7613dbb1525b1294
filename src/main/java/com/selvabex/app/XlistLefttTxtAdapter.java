/*
 * Adapter that shows each string of its list as one text row, built on XlistAdapter. getResInfo
 * names the row layout and the single text view id, and renderData writes the string at the given
 * position into that view.
 */
package com.selvabex.app;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.XlistAdapter;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class XlistLefttTxtAdapter extends XlistAdapter<String> {

    /** 构造方法*/
    public XlistLefttTxtAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, XlistAdapter<String>.ViewHolder holder, List<String> list) {
        holder.getView(TextView.class, R.id.public_xlist_left_txt).setText(
                list.get(position));
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo info = new ResInfo();
        info.layout = R.layout.public_xlist_item_txt_left;
        info.initIds = new int[]{R.id.public_xlist_left_txt};
        return info;
    }
}
