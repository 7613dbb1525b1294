/*
 * Wraps a SlideListView in the pull-to-refresh base so it can be pulled vertically at either end.
 * The base asks isReadyForPullStart and isReadyForPullEnd whether the list sits at its top or
 * bottom edge. On API 9 and later the list is an inner subclass that passes each overscroll to
 * OverscrollHelper, so a fling past an edge also drives the pull.
 */
package com.selvabex.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.roamer.slidelistview.SlideListView;
import com.selvabex.paoxiaobenbu.R;

public class SlidePullToRefreshListView extends PullToRefreshBase<SlideListView> {

	public SlidePullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	public SlidePullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public SlidePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidePullToRefreshListView(Context context) {
		super(context);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected SlideListView createRefreshableView(Context context, AttributeSet attrs) {
		SlideListView slideListView = null;
		// overScrollBy exists only from API 9, so older platforms get the plain list without
		// overscroll forwarding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			slideListView = new InternalSlideListViewSDK9(context, attrs);
		} else {
			slideListView = new SlideListView(context, attrs);
		}

		slideListView.setId(R.id.slidelistView);
		return slideListView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A list keeps its own scroll in its rows, not in getScrollY.
		return !getRefreshableView().canScrollList(-1);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View slideListViewChild = getRefreshableView().getChildAt(0);
		if (slideListViewChild != null) {
			// Ready when the list cannot scroll further down. With no child it is never ready.
			return !getRefreshableView().canScrollList(1);
		}
		return false;
	}

	@TargetApi(9)
	final class InternalSlideListViewSDK9 extends SlideListView {

		public InternalSlideListViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// The list's own overscroll runs first and its result is returned unchanged; the
			// helper adds the pull response on top.
			OverscrollHelper.overScrollBy(SlidePullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY,
					getScrollRange(), isTouchEvent);
			return returnValue;
		}

		private int getScrollRange() {
			int scrollRange = 0;
			// The range is how far the first child reaches past the padded height, never below 0.
			// A 300 px child in a 1000 px view with 20 px padding on each side gives max(0, 300 -
			// 960) = 0.
			if (getChildCount() > 0) {
				int childSize = getChildAt(0).getHeight();
				int parentSize = getHeight() - getPaddingBottom() - getPaddingTop();
				scrollRange = Math.max(0, childSize - parentSize);
			}
			return scrollRange;
		}
	}

}
