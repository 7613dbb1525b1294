/*
 * Shows a row, horizontal by default, of equally weighted items built once from a MenuAdapter,
 * with divider rectangles drawn in the gaps between items. One item is marked selected at a time;
 * moving the selection asks the adapter to restyle the old and new item views in place through
 * getView. Clicking an item selects it and then calls the item click listener; setSelection alone
 * does not.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selvabex.paoxiaobenbu.R;

/**
 * Menu laid out from a {@link MenuAdapter}, with divider lines drawn
 * between the items.
 * <br/>The selected item can be updated by setSelection()
 * 
 */
public class MenuLayout extends LinearLayout {
	private static final String TAG = "MenuLayout";
	private MenuAdapter mMenuAdapter;
	private OnMenuItemClickListener itemClicKListener;
	/**
	 * Fills the gap between neighbouring items with the line color.
	 */
	private Drawable lineDrawable;
	private int mSpacing;
	private int lineColor;
	/**
	 * Item views by position, filled when the items are laid out.
	 */
	private SparseArray<View> mViewMaps = new SparseArray<View>();
	/**
	 * Starts at 0 to match the first item, which layout creates as selected.
	 */
	private int mSelectedPosition = 0;

	public MenuLayout(Context context) {
		super(context);
	}

	public MenuLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Only this constructor reads the spacing and line color and enables onDraw, which draws
		// the dividers.
		initAttrs(context, attributeSet);
		setWillNotDraw(false);
	}

	private void initAttrs(Context context, AttributeSet attributeSet) {
		TypedArray arr = context.obtainStyledAttributes(attributeSet, R.styleable.MenuLayout);
		// Gap between items by styleable index; the divider is drawn in that gap, so 0 leaves no
		// visible line.
		mSpacing = arr.getDimensionPixelSize(0, 0);
		//TODO:vertical!!!!!!!
		lineColor = arr.getColor(1, 0);
		arr.recycle();
		// Created after the color is read, so it fills with that color.
		lineDrawable = new PaintDrawable(lineColor);
		//default horizontal
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(MenuAdapter adapter) {
		// The previous adapter's items go first, and the first new item starts selected.
		removeAllViews();
		mViewMaps.clear();
		mSelectedPosition = 0;
		this.mMenuAdapter = adapter;
		// Builds and adds every item view from the new adapter at once.
		layout();
	}

	/**
	 * {@link LayoutParams}
	 *
	 */
	public LayoutParams getItemLayoutParams(int orientation, int position) {
		LinearLayout.LayoutParams params = null;
		switch (orientation) {
		case HORIZONTAL:
			params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
			// The first item has no margin, so spacing lies only between items.
			if (position != 0) {
				params.leftMargin = mSpacing;
			}
			break;
		case VERTICAL:
			params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
			if (position != 0) {
				params.topMargin = mSpacing;
			}
			break;
		default:
			break;
		}
		return params;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.itemClicKListener = listener;
	}

	public synchronized void setSelection(int index) {
		boolean isSelected = true;
		// Restyles only on a real change: the old item is redrawn as unselected and the new one as
		// selected, both through their existing child views.
		if (mSelectedPosition != index) {
			isSelected = false;
			mMenuAdapter.getView(this, getChildAt(mSelectedPosition), mSelectedPosition, isSelected);
			mMenuAdapter.getView(this, getChildAt(index), index, !isSelected);
			mSelectedPosition = index;
		}
	}

	public synchronized int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//draw lines...
		super.onDraw(canvas);

		// Width and height inside the padding, which the items and dividers share.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		
		if (mMenuAdapter !=null) {
			int itemWidth = 0;
			if (mMenuAdapter.getCount() != 0) {
				// Item width with the gaps taken out; with width 300, three items and spacing 6
				// each item is 96, so dividers run from 96 to 102 and from 198 to 204.
				itemWidth = (width - (mMenuAdapter.getCount() - 1) * mSpacing) / mMenuAdapter.getCount();
			}
			// One divider fewer than there are items, none after the last.
			for (int i = 0; i < mMenuAdapter.getCount() - 1; i++) {
				lineDrawable.setBounds(getPaddingLeft()+(itemWidth * (i + 1)) + i * mSpacing, getPaddingTop(), getPaddingLeft()+(itemWidth + mSpacing)*(i+1),
						getPaddingTop() + height);
				lineDrawable.draw(canvas);
			}
		}
	}

	/**
	 * layout views
	 */
	private void layout() {
		// Called from setAdapter; a null adapter throws here instead of failing later.
		if (mMenuAdapter == null) {
			throw new IllegalArgumentException("menuAdapter may be not null");
		}
		int count = mMenuAdapter.getCount();
		int orientation = getOrientation();
		//initialize view's layoutparams by weight
		setWeightSum(count);

		for (int i = 0; i < count; i++) {
			View view = null;
			if (i == 0) {
				// The first item is created selected, matching mSelectedPosition being reset to 0.
				view = mMenuAdapter.getView(this, null, i, true);
			} else {
				view = mMenuAdapter.getView(this, null, i, false);
			}
			mViewMaps.put(i, view);

			LayoutParams params = getItemLayoutParams(orientation, i);

			addView(view, params);
			// Copied to a final local so each click listener keeps its own position.
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicking the item already selected does nothing and does not call the
					// listener.
					if (position == mSelectedPosition) {
						return;
					}

					MenuLayout.this.setSelection(position);

					if (MenuLayout.this.itemClicKListener != null) {
						MenuLayout.this.itemClicKListener.onItemClick(MenuLayout.this, position);
					}
				}
			});
		}
	}

	public static abstract class MenuAdapter {
		public abstract int getCount();

		public abstract View getView(MenuLayout parentView, View convertView, int position, boolean isSelected);
	}

	public static interface OnMenuItemClickListener {
		public void onItemClick(MenuLayout parentView, int position);
	}
}
