/*
 * Binds ResourceItem rows to the same row layout as ResourceItemAdapter, but the button has a
 * fixed label and a selector background instead of download progress. The button is registered
 * through listnnerIds for AbstractAdapter's click handling.
 */
package com.selvabex.app.micro;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

@SuppressWarnings("all")
public class WeClassItemAdapter extends AbstractAdapter<ResourceItem> {

	public WeClassItemAdapter(Context context, List<ResourceItem> list) {
		super(context, list);
	}
    
	@Override
	protected void onceInit(int position, DataViewHolder holder,
			List<ResourceItem> list) {
		// A static selector background, so no progress drawable is involved.
		holder.getView(TextView.class, R.id.download_bt)
						.setBackgroundResource(R.drawable.selector_weclass_item_bg);
	}

	@Override
	public void renderData(int position, DataViewHolder holder,
			List<ResourceItem> list) {
		ResourceItem item = list.get(position);
		holder.getView(TextView.class, R.id.resource_name)
			.setText(item.getSaveName());
		holder.getView(TextView.class, R.id.resource_size)
			.setText("文件大小:    " + item.getFileSize());
		// The same label for every item, whatever its state or progress.
		holder.getView(TextView.class, R.id.download_bt)
			.setText("点击观看");
	}

	@Override
	public ResInfo getResInfo() {
		ResInfo res = new ResInfo();
		res.layout = R.layout.item_resource_item_lv;
		res.initIds = new int[]{R.id.resource_name, R.id.resource_size, R.id.download_bt};
		res.listnnerIds = new int[]{R.id.download_bt};
		return res;
	}

}
