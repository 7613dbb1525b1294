/*
 * Supplies rows for a swipeable list of Photo entries. Each row shows the picture loaded with
 * Glide, plus its description or a gray placeholder, and uses a separate layout for the right back
 * view. An adapter-wide State, set through open(), decides whether each bound row's front view is
 * shifted right by offset pixels. ExpandAnimation moves that left margin between 0 and offset over
 * 150 ms, and when it ends it sets isCanScroll, which getSlideModeInPosition reads, so swiping is
 * enabled only after an opening animation has ended. Clicks on the reduce and delete views go,
 * with the row position and the current list, to the registered OnAdapterListenner.
 */
package com.selvabex.app.updata;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.roamer.slidelistview.SlideBaseAdapter;
import com.roamer.slidelistview.SlideListView;
import com.selvabex.base.Variables;
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;

import java.util.List;

public class UploadNewsAdapter extends SlideBaseAdapter {

	private Context context;
	private List<Photo> photoList;
	/**
	 * Pixel shift of an open row: 30 density units scaled by Variables.density and truncated by
	 * the cast, e.g. 90 px at a density of 3.0.
	 */
	private int offset = (int) (30 * Variables.density);
	/**
	 * Written only by ExpandAnimation's end listener, so it stays false until some row's animation
	 * toward the open state ends.
	 */
	private boolean isCanScroll;

	public UploadNewsAdapter(Context context, List<Photo> itemlist) {
		super(context);
		photoList = itemlist;
		this.context = context;
	}
	/**
	 * Returning NONE turns off swiping for every row while isCanScroll is false; otherwise the
	 * base adapter's mode for the position applies.
	 */
	public SlideListView.SlideMode getSlideModeInPosition(int position) {
		if(!isCanScroll)
			return SlideListView.SlideMode.NONE;
		else
		return super.getSlideModeInPosition(position);
	}
	public static enum State {
		OPEN, CLOSE
	}

	private State state = State.CLOSE;

	/**
	 * Only records the target state; the rebinding triggered by notifyDataSetChanged makes getView
	 * start the animations for bound rows.
	 */
	public void open(boolean isOpen) {

		if (isOpen)
			state = State.OPEN;
		else
			state = State.CLOSE;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.item_upload_news_above;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.item_upload_news_behind;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder caches the child views on the row's tag, so a recycled row skips the
		// findViewById lookups.
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = createConvertView(position);

			holder = new ViewHolder();

			holder.reduce_iv = (ImageView) convertView
					.findViewById(R.id.reduce_iv);
			holder.upload_pic = (ImageView) convertView
					.findViewById(R.id.upload_pic);
			holder.pic_desp = (TextView) convertView
					.findViewById(R.id.pic_desp);
			holder.delete_pic = (TextView) convertView
					.findViewById(R.id.delete_pic);
			holder.above_view = (LinearLayout) convertView
					.findViewById(R.id.above_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Photo info = photoList.get(position);
		Glide.with(context).load(info.getPath()).into(holder.upload_pic);

		// A null or empty description shows the gray prompt; each branch sets both text and color
		// because a recycled row may still carry the other branch's values.
		if (TextUtils.isEmpty(info.getDescription())) {
			holder.pic_desp.setText("点击这里输入图片描述");
			holder.pic_desp.setTextColor(Color.GRAY);
		} else {
			holder.pic_desp.setText(info.getDescription());
			holder.pic_desp.setTextColor(Color.BLACK);
		}

		// Animates only when the margin is not already at the target: for CLOSE, isClose is false
		// only when the margin equals offset, so it runs offset to 0; for OPEN, isOpen is false
		// only at margin 0, so it runs 0 to offset.
		if (state == State.CLOSE && !isClose(holder.above_view))
			new ExpandAnimation(holder.above_view, false).start();
		else if (state == State.OPEN && !isOpen(holder.above_view))
			new ExpandAnimation(holder.above_view, true).start();

		// Captures this bind's position, so a recycled row gets a new listener on every bind.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listenner != null)
					listenner.onAdapterClick(v, position, photoList);
			}
		};
		holder.reduce_iv.setOnClickListener(clickListener);
		holder.delete_pic.setOnClickListener(clickListener);

		return convertView;
	}

	private boolean isOpen(View view) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		if (lp.leftMargin != 0)
			return true;

		return false;
	}

	private boolean isClose(View view) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		if (lp.leftMargin != offset)
			return true;

		return false;
	}

	private class ViewHolder {
		public ImageView reduce_iv;
		public ImageView upload_pic;
		public TextView pic_desp;
		public TextView delete_pic;
		public LinearLayout above_view;
	}

	public interface OnAdapterListenner {
		public void onAdapterClick(View view, int position,
				List<Photo> photoList);
	}

	private OnAdapterListenner listenner = null;

	public void setOnAdapterListenner(OnAdapterListenner listenner) {
		this.listenner = listenner;
	}

	/**
	 * Replaces the adapter's list reference before redrawing; passing the list it already holds
	 * just redraws.
	 */
	public void notifyDataSetChanged(List<Photo> photoList) {
		this.photoList = photoList;
		this.notifyDataSetChanged();
	}

	private class ExpandAnimation extends ValueAnimator {

		public ExpandAnimation(View v, boolean open) {
			view = v;
			this.open = open;
			init();
		}

		private boolean open;
		private View view;

		private void init() {
			
			setDuration(150);

			// Opening animates the margin from 0 to offset and closing animates it back, e.g. 0 to
			// 90 px at density 3.0.
			if (open)
				setIntValues(0, offset);
			else
				setIntValues(offset, 0);

			addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					final int value = (Integer) valueAnimator.getAnimatedValue();
					
					 // Each frame writes the value into the existing layout params; requestLayout
					 // is needed because changing the field alone does not lay the view out again.
					 LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					         .getLayoutParams();
					lp.leftMargin = value;
					
					view.requestLayout();
				}
			});

			addListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The flag is adapter-wide, so whichever row's animation ends last decides
					// whether every row can swipe.
					if (open)
						isCanScroll=true;
					else
						isCanScroll=false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

		}
	}
}
