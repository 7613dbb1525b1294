/*
 * Shows a horizontally scrolling strip of tabs built from a TabViewAdapter, with a rounded bar
 * drawn under the selected tab. setAdapter installs one primary observer; on each
 * notifyDataSetChanged it registers a per-position observer for every position not yet laid out,
 * and then the adapter's observable runs those observers to create, refresh or remove each tab
 * view and record its measured width in itemWidthMap. Tab offsets are summed from those widths, so
 * the bar, the selection and the container scroll all depend on that map being filled first. A
 * selection change starts three Scrollers (container scroll, bar offset, bar width) that
 * computeScroll advances frame by frame and dispatchDraw paints.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalTabView extends HorizontalScrollView {
	/**
	 * Returned by getSelectionPosition when there is no adapter or the stored selection is out of
	 * range.
	 */
	private static final int INVALID = -1;
	/**
	 * Length in milliseconds of each of the three scroll animations.
	 */
	private static final int DURATION = 500;
	/**
	 * Bar height in pixels, measured up from the bottom edge of the view.
	 */
	private static final int LINE_HEIGHT = 4;
	/**
	 * Distance the selected tab is scrolled to from the left edge; 150 pixels unless set by
	 * attribute.
	 */
	private int marginLeft = 0;
	/**
	 * Used both for the bar and for the selected tab's text in SimpleTabViewAdapter.
	 */
	private int color;
	/** current indicator width **/
	private int lineWidth = 0;
	/**
	 * Measured height, kept so dispatchDraw can place the bar on the bottom edge.
	 */
	private int height;
	/**
	 * Gap between neighbouring tabs, used both as each later tab's left margin and in
	 * getStartOffX, so the two must agree.
	 */
	private int mSpacing;
	/** current indicator x offset **/
	private int lineOffX = 0;
	/**
	 * Animates the container's own scroll position.
	 */
	private Scroller mScroller;
	/**
	 * Animates lineOffX, the bar's left edge.
	 */
	private Scroller mLineScroller;
	/**
	 * Animates lineWidth, so the bar grows or shrinks to the new tab's width while it moves.
	 */
	private Scroller mWidthScroller;
	/**
	 * The single horizontal child that holds the tab views in position order.
	 */
	private LinearLayout layout = null;
	private TabViewAdapter mAdapter;
	/**
	 * Starts at 0, so the first tab is styled as selected when the views are first created.
	 */
	private int mSelectedPosition = 0;
	private OnTabViewItemClickListener listener;
	/**
	 * Tab views by adapter position, handed back to the adapter as convertView so they are updated
	 * in place.
	 */
	private SparseArray<View> viewMap = new SparseArray<>();
	/**
	 * Measured tab widths by position; SparseIntArray.get gives 0 for a position not yet measured.
	 */
	private SparseIntArray itemWidthMap = new SparseIntArray();
	private PaintDrawable mIndicatorDrawable;

	/**
	 * Without attributes, init() takes the defaults for color, spacing and margin.
	 */
	public HorizontalTabView(Context context) {
		// Both constructors call init before initPaint, which needs the color that init reads.
		super(context);
		init(context, null);
		initPaint();
	}

	public HorizontalTabView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context, attr);
		initPaint();
	}

	private void initPaint() {
		// 为了onDraw()能够被执行
		setWillNotDraw(false);
		// Built here, not at field declaration, because it needs the color attribute read in init.
		mIndicatorDrawable = new CircularCapsDrawable(color);
	}

	private void init(Context context, AttributeSet attr) {
		//default parameters
		TypedArray arr = context.obtainStyledAttributes(attr, R.styleable.HorizontalTabView);
		// Reads the styleable's first three entries by index; a missing color falls back to 0,
		// which is fully transparent.
		color = arr.getColor(0, 0);
		mSpacing = arr.getDimensionPixelSize(1, 0);
		marginLeft = arr.getDimensionPixelSize(2, 150);
		// TypedArray must be recycled once read.
		arr.recycle();
		initViews(context);
	}

	private void initViews(Context context) {
		mScroller = new Scroller(context);
		mLineScroller = new Scroller(context);
		mWidthScroller = new Scroller(context);

		layout = new LinearLayout(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout, params);

		// Puts the bar under the first tab, which starts after the left padding, before any width
		// is known.
		lineOffX = getPaddingLeft();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Kept after super.onMeasure, which is where the measured height is set.
		height = getMeasuredHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the bar lies over the tabs; with lineOffX 240, lineWidth 120
		// and height 48 the bounds are 240,44 to 360,48.
		super.dispatchDraw(canvas);
		mIndicatorDrawable.setBounds(lineOffX, height - LINE_HEIGHT, lineOffX + lineWidth, height);
		mIndicatorDrawable.draw(canvas);
	}

	public void setAdapter(TabViewAdapter adapter) {
		// Clears the old views and their stored references before the new adapter builds its own.
		layout.removeAllViews();
		if (mAdapter != null) {
			// Drops the previous adapter's per-position observers so they can no longer add or
			// remove views in this strip.
			mAdapter.mDataSetObservable.unregisterAll();
		}
		viewMap.clear();
		this.mAdapter = adapter;
		// The primary observer is held apart from the observable and is called first by
		// notifyDataSetChanged, so the observers it registers are run in that same notification.
		mAdapter.setDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				registerDataSetObservers();
			}
		});
		// Creates every tab: the primary observer registers one observer per position, and the
		// observable then runs each of them.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 此方法会多次调用，所以需要在添加TabView的时候获取出来
	 */
	private void registerDataSetObservers() {
		// Only positions from the current tab count onward get a new observer, so each position
		// keeps exactly one across repeated notifications; with 3 tabs shown and a count of 5,
		// observers are added for 3 and 4.
		int begin = layout.getChildCount();
		int count = mAdapter.getCount();

		//当数据有更新的时候
		for (int pointer = begin; pointer < count; pointer++) {
			mAdapter.registerDataSetObserver(new MyDataSetObserver(pointer) {
				@Override
				public void onChanged() {
					//找到view，并通知Observer，该管该View了
					int position = getPosition();
					//超出作用域了，还能继承下来
					if (position >= mAdapter.getCount()) {
						//所以此时要取消注册并删除该View
						mAdapter.unregisterDataSetObserver(this);
						// Once the count shrinks below this observer's position, it unregisters
						// itself and drops its view and width.
						layout.removeView(viewMap.get(position));
						viewMap.remove(position);
						itemWidthMap.removeAt(position);
					} else {
						// The selected flag tells the adapter which styling to apply to this tab.
						boolean isSelected = false;
						if (position == mSelectedPosition) {
							isSelected = true;
						}
						//if view was created, get it from viewMap so it is reused.
						View pointerView = viewMap.get(position);
						// Only a newly created view is added to the layout and given a click
						// listener; a reused one is already in place.
						boolean isCreateNewView = pointerView == null;
						// Passing the existing view lets the adapter update its text and colour
						// instead of building a new one.
						View itemView = mAdapter.getView(HorizontalTabView.this, pointerView, position, isSelected);
						// Re-measured on every change, since new text can change the width and
						// every later tab's offset.
						itemWidthMap.put(position, measureViewWidth(itemView));

						if (isSelected) {
							// The selected tab sets the bar width directly, without animation.
							lineWidth = itemWidthMap.get(position);
						}
						// Position 0 is notified last, when every tab has its new width, so the
						// bar's offset is set from them there.
						if (position == 0) {
							// Recomputed from the widths just stored, so it follows any change in
							// earlier tabs.
							lineOffX = getStartOffX(mSelectedPosition);
						}

						//set itemView listener and put itemView (new item's position at the end of the others)to viewMap
						if (isCreateNewView) {
							viewMap.put(position, itemView);
							// DataSetObservable notifies from the last registered observer back to
							// the first, so higher positions run first; inserting each at index
							// begin puts the lower one in front, and positions 4 then 3 end up in
							// order 3, 4.
							layout.addView(itemView, begin, getItemLayoutParams(position));
							// The listener is bound to this fixed position and selects it with the
							// click callback enabled.
							itemView.setOnClickListener(new OnMyClickListener(position));
						}
					}
				}
			});
		}
	}

	/**
	 * Takes each item's name as the tab text and builds a fresh simple adapter from it.
	 */
	public void setSimpleContent2(List<MenuItem> items) {
		List<String> list = new ArrayList<String>();
		for (MenuItem item : items) {
			list.add(item.getItemName());
		}
		setSimpleContent(list);
	}

	public void setSimpleContent(List<String> contents) {
		// Replaces any current adapter, so every tab view is rebuilt.
		setAdapter(new SimpleTabViewAdapter(getContext(), contents));
	}

	/**
	 * 改变标题显示的后台数据
	 */
	public void notifySimpleContent(List<String> list) {
		// Only a SimpleTabViewAdapter can take a new list; for any other adapter the call does
		// nothing.
		if (mAdapter != null && mAdapter instanceof SimpleTabViewAdapter) {
			((SimpleTabViewAdapter)mAdapter).notifyDataSetChanged(list);
		}
	}

	public void notifySimpleContent2(List<MenuItem> items) {
		// Same as notifySimpleContent after turning each item into its name.
		if (mAdapter != null && mAdapter instanceof SimpleTabViewAdapter) {
			SimpleTabViewAdapter adapter = (SimpleTabViewAdapter) mAdapter;
			List<String> list = new ArrayList<String>();
			for (MenuItem item : items) {
				list.add(item.getItemName());
			}
			// Reuses the existing tab views for positions that remain, and adds or removes tabs
			// when the count changes.
			adapter.notifyDataSetChanged(list);
		}
	}

	public void setSelection(int pos, boolean invokeClickListener) {
		// The match with the current selection is checked before clamping, so an out-of-range pos
		// can still move the selection to an end tab.
		if (mAdapter == null || mAdapter.getCount() == 0 || pos == mSelectedPosition) {
			return ;
		}
		// Out-of-range positions are clamped: with 5 tabs, -3 becomes 0 and 7 becomes 4.
		int des = pos;
		if (pos < 0) {
			pos = des = 0;
		} else if (pos >= mAdapter.getCount()) {
			pos = des = mAdapter.getCount() - 1;
		}
		/** if mSelectedPosition is valid,remove it's selected state.**/
		if (mSelectedPosition >= 0 && mSelectedPosition < mAdapter.getCount()) {
			/** remove it's state by setting it currectSelectedView's state to false **/
			mAdapter.getView(HorizontalTabView.this, layout.getChildAt(mSelectedPosition), mSelectedPosition, false);
			//scroll the indicator into the proper position..
			smoothScrollToPosition(mSelectedPosition, pos);
		} else {
			// With no valid previous tab to animate from, the bar jumps straight to the new tab.
			lineOffX = getStartOffX(pos);
			lineWidth = itemWidthMap.get(pos);
			invalidate();
		}
		//scroll the container so the tab sits marginLeft from the left edge.
		int offX = getStartOffX(des) - marginLeft;
		// Positions the strip so the chosen tab sits marginLeft pixels from the left edge.
		smoothScroll(offX);
		/** change view's state to selected.**/
		mAdapter.getView(HorizontalTabView.this, layout.getChildAt(des), des, true);
		//change mSelectedPosition record
		mSelectedPosition = des;

		
		//callback to tab clicked...
		if (invokeClickListener && listener != null) {
			// The listener gets the clamped position and its view, not the value passed in.
			listener.onClick(this, layout.getChildAt(des), des);
		}
	}

	public synchronized void setSelection(int pos) {
		// Programmatic selection that does not call the click listener.
		setSelection(pos, false);
	}

	public int getSelectionPosition() {
		// Gives INVALID instead of a position the current adapter no longer has.
		return (mAdapter != null && mSelectedPosition >= 0 && mSelectedPosition < mAdapter.getCount()) ? mSelectedPosition : INVALID;
	}

	public void setOnTabViewItemClickListener(OnTabViewItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * calculate the offsetX of the view which is in position
	 * 
	 * @param position
	 * @return
	 */
	private int getStartOffX(int position) {
		// Sums the left padding, which the tabs are laid out after, and the widths and spacings of
		// the tabs before position. With no padding, widths 100 and 120 and spacing 10, position 2
		// starts at 240, so with marginLeft 150 the strip scrolls to 90.
		int offx = getPaddingLeft();
		// A tab not yet measured adds only the spacing, because its width reads as 0.
		for (int i = 0; i < position; i++) {
			offx += itemWidthMap.get(i) + mSpacing;
		}
		return offx;
	}

	/**
	 * scroll the indicator into the position you want
	 * 
	 * @param from
	 *            start position
	 * @param to
	 *            target position
	 */
	private void smoothScrollToPosition(int from, int to) {
		// The bar's position and width animate from the old tab to the new one over the same time.
		int fromX = getStartOffX(from);
		int distanceX = getStartOffX(to) - fromX;
		// From tab 0 at 0 with width 100 to tab 2 at 240 with width 80, the offset moves by 240
		// and the width by -20.
		int fromW = itemWidthMap.get(from);
		int distanceWidth = itemWidthMap.get(to) - fromW;

		mLineScroller.startScroll(fromX, 0, distanceX, 0, DURATION);
		mWidthScroller.startScroll(fromW, 0, distanceWidth, 0, DURATION);
		//redraw..scroll the indicator into the position you want
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called by the view while drawing; each running scroller moves its value one step.
		super.computeScroll();
		boolean runContainerScroller = false;
		boolean runLineScroller = false;
		// Only a running scroller writes its value, so offsets and widths set directly elsewhere
		// stay as they are.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			if (oldX != x || oldY != y) {
				// Scrolls only when the position has actually changed.
				scrollTo(x, y);
			}
			runContainerScroller = true;
		}

		if (!mLineScroller.isFinished() && mLineScroller.computeScrollOffset()) {
			// Moves the bar's left edge for this frame.
			lineOffX = mLineScroller.getCurrX();
			runLineScroller = true;
		}

		if (!mWidthScroller.isFinished() && mWidthScroller.computeScrollOffset()) {
			// Changes the bar's width for this frame.
			lineWidth = mWidthScroller.getCurrX();
			runLineScroller = true;
		}

		if (runContainerScroller || runLineScroller) {
			// Asking for another frame keeps computeScroll running until every scroller has
			// finished.
			invalidate();
		}
	}

	/**
	 * 平滑滚动TabView到position上去
	 * 
	 * @param offX
	 */
	private void smoothScroll(int offX) {
		// The target may be negative for tabs near the start; HorizontalScrollView.scrollTo clamps
		// it to the scrollable range.
		int oldX = getScrollX();
		int oldY = getScrollY();
		mScroller.startScroll(oldX, oldY, offX - oldX, oldY, DURATION);
		// Starts the frame loop that computeScroll keeps going.
		invalidate();
	}

	/**
	 * get layoutparams of tabview which is in
	 * position
	 * 
	 * @param position
	 * @return
	 */
	private LinearLayout.LayoutParams getItemLayoutParams(int position) {
		// Tabs wrap their text in width and fill the strip's height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The first tab has no margin, matching getStartOffX, which adds spacing only after each
		// earlier tab.
		if (position != 0) {
			params.leftMargin = mSpacing;
		}
		return params;
	}

	private int measureViewWidth(View view) {
		// Unspecified specs give the view's natural width whatever the strip's size, and work
		// before the view is added to the layout.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();
	}

	/**
	 * Keeps the one tab position that an observer is responsible for.
	 */
	private class MyDataSetObserver extends DataSetObserver {
		private int position;

		public MyDataSetObserver(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	/**
	 * Clicking a tab selects its position and calls the item click listener.
	 */
	private class OnMyClickListener implements View.OnClickListener {
		public OnMyClickListener(int position) {
			this.position = position;
		}

		private int position;

		@Override
		public void onClick(View pointView) {
			HorizontalTabView.this.setSelection(position, true);
		}
	}

	/**
	 * Holds the strip's primary observer and an observable of per-position observers; notification
	 * always calls the primary one first.
	 */
	public abstract static class TabViewAdapter {
		private DataSetObserver observer;
		private final DataSetObservable mDataSetObservable = new DataSetObservable();

		public abstract int getCount();

		public abstract View getView(HorizontalTabView parentView, View convertView, int position, boolean isSelected);

		public DataSetObserver getDataSetObserver(DataSetObserver observer) {
			return observer;
		}

		public void setDataSetObserver(DataSetObserver observer) {
			this.observer = observer;
		}

		public void registerDataSetObserver(DataSetObserver observer) {
			mDataSetObservable.registerObserver(observer);
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			mDataSetObservable.unregisterObserver(observer);
		}

		/**
		 * Calls the primary observer directly, so setAdapter must have set it before any
		 * notification.
		 */
		public void notifyDataSetChanged() {
			observer.onChanged();
			mDataSetObservable.notifyChanged();
		}

		public void notifyDataSetInvalidated() {
			observer.onInvalidated();
			mDataSetObservable.notifyInvalidated();
		}
	}

	/**
	 * An inner class, so it can use the strip's color for the selected tab; each tab is a centered
	 * TextView.
	 */
	public class SimpleTabViewAdapter extends TabViewAdapter {
		private Context context;
		public List<String> itemList;

		public SimpleTabViewAdapter(Context context, List<String> itemList) {
			this.context = context;
			this.itemList = itemList;
			// Field initializers run before the constructor body, so paddingDp is already 10 here;
			// at density 2 the padding is 20 pixels.
			padding = (int) (context.getResources().getDisplayMetrics().density * paddingDp);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		private final float paddingDp = 10;
		private int padding = 0;

		@Override
		public View getView(HorizontalTabView parentView, View convertView, int position, boolean isSelected) {
			TextView tabView = null;
			// A new TextView is built and centered only when there is no view to reuse.
			if (convertView == null) {
				tabView = new TextView(context);
				tabView.setGravity(Gravity.CENTER);
			} else {
				tabView = (TextView) convertView;
			}

			if (isSelected) {
				// Selected text uses the strip's color; every other tab uses a fixed grey.
				tabView.setTextColor(color);
			} else {
				tabView.setTextColor(Color.parseColor("#444444"));
			}
			
			// Same horizontal padding on both sides, so it adds to the measured tab width.
			tabView.setPadding(padding, 0, padding, 0);
			tabView.setText(itemList.get(position));

			return tabView;
		}

		public void notifyDataSetChanged(List<String> itemList) {
			// The list is swapped before notifying, so the observers read the new count and text.
			this.itemList = itemList;
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Receives the strip, the tab view and its position after a click, or after setSelection when
	 * the callback is asked for.
	 */
	public interface OnTabViewItemClickListener {
		/**
		 * callback function
		 * @param parentView {@link HorizontalTabView}
		 * @param itemView : tabView
		 * @param position : TabView postion
		 */
		public void onClick(HorizontalTabView parentView, View itemView, int position);
	}

	/**
	 * Supplies the text shown on a tab in the MenuItem-based setters.
	 */
	public static interface MenuItem {
		public String getItemName();
	}

	/**
	 * Sets the corner radius to half the height on each setBounds, so the bar has round ends; with
	 * a 4-pixel height the radius is 2.
	 */
	private class CircularCapsDrawable extends PaintDrawable {
		@Override
		public void setBounds(int left, int top, int right, int bottom) {
			super.setBounds(left, top, right, bottom);
			super.setCornerRadius((bottom - top) / 2f);
		}

		public CircularCapsDrawable(int color) {
			super(color);
		}
	}
}
