/*
 * Minimal list adapter that shows one row per news column, with the column's name. The list comes
 * from the constructor or from setNews, which also redraws; it must not be null because getCount
 * reads its size.
 */
package com.selvabex.app.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvabex.beans.NewsMenu;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class ManageNewsAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater minflater;
	private List<NewsMenu> news;
	public void setNews(List<NewsMenu> news){
		this.news = news;
		this.notifyDataSetChanged();
	}
	public ManageNewsAdapter(Context context, List<NewsMenu> news){
		this.context = context;
		this.news = news;
		minflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is offered here; ManageNewsActivity reads its own list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = news.get(position).getPrograma_name();
		ViewHolder holder = null;
		// A recycled row already carries its holder as a tag, so the title view is only looked up
		// when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.msg_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(item);
		return convertView;
	}
	class ViewHolder {
		public TextView title;
	}
}
