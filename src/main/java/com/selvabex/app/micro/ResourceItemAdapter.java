/*
 * Binds ResourceItem rows to a layout with a name, a size line and a download button whose
 * background is a RoundProgressDrawable that draws the download progress. onceInit attaches the
 * drawable, and renderData reads it back, registers the item and its button with the shared
 * ViewUpdateManager, then sets the button text and progress from the item's state. Clicks on the
 * button go through onInnerClick, which starts or stops the item's task in the same manager
 * depending on its progress.
 */
package com.selvabex.app.micro;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.download.RoundProgressDrawable;
import com.selvabex.download.ViewUpdateManager;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

@SuppressWarnings("all")
public class ResourceItemAdapter extends AbstractAdapter<ResourceItem> {
	
	/**
	 * Drawing settings for each button's RoundProgressDrawable, fixed in the constructor and
	 * passed on unchanged in onceInit.
	 */
	private int radius;
	private int strokeWidth;
	private int solidColor;
	private int strokeColor;
	private ViewUpdateManager manager;

	public ResourceItemAdapter(Context context, List<ResourceItem> list) {
		super(context, list);
		Resources res = context.getResources();
		solidColor = Color.BLUE;
		radius = 7;
		strokeColor = res.getColor(R.color.base_color);
		strokeWidth = 2;
		// A singleton, so every adapter and screen using ViewUpdateManager shares the same task
		// and view registry.
		manager = ViewUpdateManager.getInstance();
	}
	
	@Override
	protected void onceInit(int position, DataViewHolder holder,
			List<ResourceItem> list) {
		 // A new drawable for each call, so buttons never share one progress state.
		 RoundProgressDrawable bg = new RoundProgressDrawable(
				 solidColor, radius, strokeColor, strokeWidth);
		holder.getView(TextView.class, R.id.download_bt).setBackgroundDrawable(bg);
	}

	@Override
	public void renderData(int position, DataViewHolder holder,
			List<ResourceItem> list) {
		ResourceItem item = list.get(position);
		holder.getView(TextView.class, R.id.resource_name)
					.setText(item.getSaveName());
		holder.getView(TextView.class, R.id.resource_size)
					.setText("文件大小:    " + item.getFileSize());
		TextView textView = holder.getView(TextView.class, R.id.download_bt);
		 // The cast relies on onceInit having set this background and would throw
		 // ClassCastException on any other drawable.
		 RoundProgressDrawable background = (RoundProgressDrawable) 
				 				textView.getBackground();
		 // Registered again on every bind, because a recycled row view may now show a different
		 // item.
		 manager.put(item, textView);
		// Only DOWNLOADING draws real progress. The other states reset it to 0, so a reused view
		// does not keep an earlier item's arc.
		switch (item.getState()) {
			case DOWNLOADING:
				textView.setText("正在下载");
				background.updateProgress(textView, 
						item.getProgress());
				break;
			case DOWNLOADED:
				textView.setText("点击查看");
				background.updateProgress(textView, 0);
				break;
			case UN_DOWNLOAD:
				textView.setText("点击下载");
				background.updateProgress(textView, 0);
				break;	
			case WAIT:
				textView.setText("等待下载");
				background.updateProgress(textView, 0);
				break;			
		}
	}

	@Override
	public ResInfo getResInfo() {
		ResInfo res = new ResInfo();
		res.layout = R.layout.item_resource_item_lv;
		res.initIds = new int[]{R.id.resource_name, R.id.resource_size, R.id.download_bt};
		// Registers the button for clicks, which AbstractAdapter delivers to onInnerClick.
		res.listnnerIds = new int[]{R.id.download_bt};
		return res;
	}

	@Override
	public void onInnerClick(View v, int pos, List<ResourceItem> list,
			DataViewHolder holder) {
		if(v.getId() == R.id.download_bt){
			ResourceItem item = list.get(pos);
			// Progress (a fraction) splits clicks three ways: 0 or less starts the task, below 1
			// stops it, 1 counts as finished and only shows a toast.
			if(item.getProgress() <= 0){
				manager.startTask(item, (TextView) v);
			}else if (item.getProgress() < 1){
				manager.stopTask(item, v);
			}else {
				// The toast only appears when the adapter was built with an Activity context.
				if(context instanceof Activity){
					Toast.makeText(context, "下载完成，点击打开", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Runs after every click, including clicks on views other than the button.
		super.onInnerClick(v, pos, list, holder);
	}
	
	

}
