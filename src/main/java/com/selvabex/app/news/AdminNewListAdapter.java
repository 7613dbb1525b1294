/*
 * List adapter for a column's news items, shown as swipe rows. The hosting screen hands it the
 * list through setAdminNewsList and receives row button presses through two callback interfaces.
 * The base class calls generateView to inflate a row and fillValues to bind the item at a
 * position, and the positions passed to the callbacks are indices into that same list. Status "0"
 * draws the row in gray with a green status button labelled "发布"; any other status draws it in
 * blue with an orange2 button labelled "禁止".
 */
package com.selvabex.app.news;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.beans.AdminNews;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.xlist.SimpleSwipeListener;
import com.selvabex.xlist.SwipeLayout;
import com.selvabex.xlist.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdminNewListAdapter extends BaseSwipeAdapter{
	private Context context;
	private LayoutInflater minflater;
	private String gray = "#a3a3a3";
	private String blue = "#087FD1";
	/**
	 * Holds the swipe layout of the most recently generated row only; each generateView call
	 * overwrites it.
	 */
	private SwipeLayout swipeLayout;
	/**
	 * Starts empty so getCount returns 0 before any data arrives.
	 */
	private List<AdminNews> adminNewsList = new ArrayList<>();
	public AdminNewListAdapter(Context context){
		this.context = context;
		minflater = LayoutInflater.from(context);
	}
	/* 点击监听 */
	public interface NewsAdapteronClick {
		/**
		 * Receives the position of a row whose status button (view id no) was tapped.
		 */
		public void toggleStatus(int position);
	}
	private NewsAdapteronClick viewonClick;
	public void setViewonClick(NewsAdapteronClick onClick) {
		viewonClick = onClick;
	}
	public interface  NewsAdapterDeleteonClick{
		/**
		 * Receives the position of a row whose view with id yes was tapped.
		 */
		public void delete(int position);
	}
	private NewsAdapterDeleteonClick viewDeleteonClick;
	public void setNewsAdapterDeleteonClick(NewsAdapterDeleteonClick onClick) {
		viewDeleteonClick = onClick;
	}
	/**
	 * Keeps the given list itself rather than a copy, so later changes by the caller show on the
	 * next redraw. The list must not be null, because its size is logged here and returned later
	 * by getCount.
	 */
	public void setAdminNewsList(List<AdminNews> list){
		adminNewsList = list;
		Log.e("zxx","setAdminNewsList----:" + list.size());
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return adminNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the item, so getItem(3) yields 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = minflater.inflate(R.layout.msg_admin_news_msg_item,
				parent, false);
		// The swipe layout's id comes from getSwipeLayoutResourceId, which is R.id.swipe for every
		// position.
		swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {

			}
		});
		swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
			}
		});
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		// Status must be non-null here. Only the exact string "0" picks the first label, so "1",
		// "2" or any other value falls to "禁止".
		String title = adminNewsList.get(position).getTitle();
		String date = adminNewsList.get(position).getDate();
		String status = "";
		if(adminNewsList.get(position).getStatus().equals("0")){
			status = "发布";
		}else{
			status = "禁止";
		}

		// A new holder is built on every bind and stored as the view's tag. It is not read back
		// here, so each bind looks the views up again.
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView) convertView.findViewById(R.id.item_title);
		holder.time = (TextView) convertView.findViewById(R.id.item_time);
		holder.yes = (TextView)convertView.findViewById(R.id.yes);
		holder.no = (TextView)convertView.findViewById(R.id.no);
		convertView.setTag(holder);

		if(status.equals("发布")){
			// Title and date are placed inside a font tag and parsed as HTML, so any markup inside
			// them is interpreted as well.
			holder.title.setText(Html.fromHtml("<font color=" + gray + " >"
					+ title + "</font>"));
			holder.time.setText(Html.fromHtml("<font color=" + gray + " >"
					+ date + "</font>"));
			holder.no.setBackgroundResource(R.color.green);
		}else{
			holder.no.setBackgroundResource(R.color.orange2);
			holder.title.setText(Html.fromHtml("<font color=" + blue + " >"
					+ title + "</font>"));
			holder.time.setText(Html.fromHtml("<font color=" + blue + " >"
					+ date + "</font>"));
		}
		// The listeners capture this bind's final position, so a recycled view always reports the
		// position it was last filled for.
		holder.no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewonClick != null) {
					viewonClick.toggleStatus(position);
				}
			}
		});
		holder.yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(viewDeleteonClick!=null){
					viewDeleteonClick.delete(position);
				}
			}
		});
		holder.no.setText(status);
	}
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;

	}

	class ViewHolder{
		public TextView title;
		public TextView time;
		public  TextView yes,no;
	}

}
