/*
 * Arranges up to ten children on a grid of 3 equal columns by 5 equal rows, with mSpacing between
 * cells. onMeasure derives the cell size from the given size and padding, stores it in oneWidth
 * and oneHeight, and sizes each child exactly to its span. onLayout reads those fields, so it
 * depends on a measure pass having run first. Child 0 fills the top-left 2x2 block, and children 1
 * and 2 stack to its right. Children 3 to 5 fill row 2, and rows 3 and 4 each hold one single cell
 * followed by a two-cell child.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvabex.paoxiaobenbu.R;

public class HomeLayout extends ViewGroup {
	/**
	 * Caps the child count: inflated children past this are removed, and onLayout only places
	 * counts from 1 up to this value.
	 */
	private static final int LIMIT_COUT=10;
	private int mSpacing = 0; // between views
	/**
	 * Set by onMeasure and read by layoutChild.
	 */
	private int oneWidth=0;//单元宽高
	private int oneHeight=0;
	
	public HomeLayout(Context context) {
		super(context);
	}
	
	public HomeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeLayout);
		// Index 0 of the styleable array is read as the spacing in pixels, defaulting to 0.
		mSpacing = array.getDimensionPixelSize(0, 0);
		array.recycle();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Drops inflated children past the tenth, since the grid has only ten slots.
		removeNoNeedViews();
	}
	
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// falls through: every child up to the count is laid out
		switch (getChildCount()) {
		case LIMIT_COUT:
			layoutChild(10,1,4,3,5);
		case 9:
			layoutChild(9,0,4,1,5);
		case 8:
			layoutChild(8,1,3,3,4);
		case 7:
			layoutChild(7,0,3,1,4);
		case 6:
			layoutChild(6,2,2,3,3);
		case 5:
			layoutChild(5,1,2,2,3);
		case 4:
			layoutChild(4,0,2,1,3);
		case 3:
			layoutChild(3,2,1,3,2);
		case 2:
			layoutChild(2,2,0,3,1);
		case 1:
			// Child 0 spans columns 0 to 1 and rows 0 to 1, matching the 2x2 size it gets in
			// onMeasure.
			layoutChild(1, 0, 0, 2, 2);
			break;
		}
	}
	
	private void removeNoNeedViews() {
		int count = getChildCount();
		if (count > LIMIT_COUT) {
			removeViews(LIMIT_COUT, count - LIMIT_COUT);
		}
	}
	
	/**
	 * 
	 * @param position    child position, 1-based (减一)
	 * @param startColumn start column
	 * @param startRow    start row
	 * @param endColumn   end column (exclusive)
	 * @param endRow      end row (exclusive)
	 */
	private void layoutChild(int position, int startColumn, int startRow, int endColumn, int endRow) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int left = paddingLeft + startColumn * (oneWidth + mSpacing);
		int top = paddingTop + startRow * (oneHeight + mSpacing);
		// The end edge adds endColumn cells and endColumn-1 gaps. With oneWidth 100, spacing 10 and
		// endColumn 3 it is paddingLeft+320, and startColumn 2 starts at 220, so the cell is 100 wide.
		int right = endColumn == 0 ? paddingLeft : paddingLeft + oneWidth * endColumn + mSpacing * (endColumn - 1);
		// An endRow of 0 would put the bottom edge on the top padding.
		int bottom = endRow == 0 ? paddingTop : paddingTop + oneHeight * endRow + mSpacing * (endRow - 1);
		View view = getChildAt(position-1);
		view.layout(left, top, right, bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Three columns have two gaps and five rows have four, so the gaps are subtracted before
		// dividing. For example, width 330 with no padding and spacing 10 gives (330-20)/3 = 103
		// per cell, and integer division drops any remainder.
		int availableWidth = widthSize - getPaddingLeft() - getPaddingRight() - 2 * mSpacing;
		int availableHeight = heightSize - getPaddingTop() - getPaddingBottom() - 4 * mSpacing;
		// grid of 3 columns by 5 rows
		oneWidth = availableWidth / 3;
		oneHeight = availableHeight / 5;
		
		// A two-cell span covers two cells plus the one gap between them.
		measureChildAdjust(0, oneWidth * 2 + mSpacing, oneHeight * 2 + mSpacing);
		measureChildAdjust(1, oneWidth, oneHeight);
		measureChildAdjust(2, oneWidth, oneHeight);
		measureChildAdjust(3, oneWidth, oneHeight);
		measureChildAdjust(4, oneWidth, oneHeight);
		measureChildAdjust(5, oneWidth, oneHeight);
		measureChildAdjust(6, oneWidth, oneHeight);
		measureChildAdjust(7, oneWidth * 2 + mSpacing, oneHeight);
		measureChildAdjust(8, oneWidth, oneHeight);
		measureChildAdjust(9, oneWidth * 2 + mSpacing, oneHeight);
		// Takes the spec sizes as given, whatever their mode.
		setMeasuredDimension(widthSize, heightSize);
	}
	
	private void measureChildAdjust(int index, int width, int height) {
		View view = getChildAt(index);
		// With fewer than ten children, the later indexes return null, so those slots are skipped.
		if (view == null) {
			return;
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		view.measure(widthSpec, heightSpec);
	}
	
}
