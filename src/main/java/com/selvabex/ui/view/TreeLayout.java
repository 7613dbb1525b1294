/*
 * Places seven animated tree views on a background picture. The picture keeps its aspect ratio, is
 * centred horizontally and sits on the bottom edge. Each child is a square at a fractional centre
 * inside the picture. The centres come from a comma-separated attribute of x,y pairs or from a
 * default, and addLocation can shift them. Clicking a child stores its index in current. An
 * AnimationViewManager runs while the view is attached.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvabex.paoxiaobenbu.R;

public class TreeLayout extends ViewGroup {

	private static final int[] COLOR_RESIDS = { R.color.color0, R.color.color1,
			R.color.color2, R.color.color3, R.color.color4, R.color.color5,
			R.color.color6 };
	private static final String DEFAULT_LOCATION = "0.52f,0.191f,0.33f,0.353f,0.653f,"
			+ "0.322f,0.25f,0.486f,0.728f,0.491f,0.3f,0.679f,0.737f,0.687f";

	private static final float SIZE = 0.16667F;// 每颗“树”所占的宽度比--大小一样

	private static final int LIMIT_COUT = 7;
	private Drawable drawable;
	private Rect rect;// 背景的矩形

	private Rect childRect;// 子View的矩形
	private int imageBottom;
	private int imageTop = 50;
	private int imageLeft;
	private int imageRight;
	/**
	 * One x,y pair per child, each a fraction of the picture's width or height; pairs not given
	 * stay 0.
	 */
	private float[][] ratioLocation = new float[LIMIT_COUT][2];

	private AnimationViewManager manager;

	public TreeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TreeLayout);
		drawable = array.getDrawable(0);
		String value = array.getString(1);
		if (TextUtils.isEmpty(value)) {
			value = DEFAULT_LOCATION;
		}// 0-1

		array.recycle();
		if (null != drawable) {
			drawable.setFilterBitmap(true);
		}

		removeNoNeedViews();
		parseRatioLocation(context, value);
		rect = new Rect();
		childRect = new Rect();
	}

	private void parseRatioLocation(Context context, String value) {
		// Value i goes to pair i/2, axis i%2. The default gives 14 values, filling all seven
		// pairs, and more than 14 overflow the array. Float.parseFloat accepts the trailing f.
		String[] split = value.split(",");
		for (int i = 0; i < split.length; i++) {
			int index = i / 2;
			int axis = i % 2;
			ratioLocation[index][axis] = Float.parseFloat(split[i]);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Needs at least seven children, each an AnimationView, or the cast or the listener call
		// fails.
		final AnimationView[] views = new AnimationView[LIMIT_COUT];
		for (int i = 0; i < views.length; i++) {
			views[i] = (AnimationView) getChildAt(i);
			final int position = i;
			views[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					current = position;
				}
			});
		}
		manager = new AnimationViewManager(getContext(), views, COLOR_RESIDS);
	}

	public void addLocation(int i, float x, float y) {
		ratioLocation[i][0] += x;
		ratioLocation[i][1] += y;
		requestLayout();

	}

	int current;

	public int getCurrent() {
		return current;
	}

	/**
	 * Returns the live array, so changes to it move the child at the next layout.
	 */
	public float[] getPosition(int i) {
		return ratioLocation[i];
	}

	@Override
	protected void onDetachedFromWindow() {
		manager.stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		manager.start();
		if (drawable != null)
			drawable.setCallback(null);
		super.onAttachedToWindow();
	}

	private void removeNoNeedViews() {
		int childCount = getChildCount();
		if (childCount > LIMIT_COUT) {
			removeViews(LIMIT_COUT, childCount - LIMIT_COUT);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The drawable attribute is required: this and initRect use it without a null check.
		drawable.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			// At most seven children fit, since each reads its own pair. A picture at
			// (0,840)-(1080,1920) with pair 0.52,0.191 gives a 180 px square at
			// (471,956)-(651,1136).
			getLocalRect(ratioLocation[i][0], ratioLocation[i][1], rect,
					childRect, SIZE);
			v.layout(childRect.left, childRect.top, childRect.right,
					childRect.bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initRect(widthMeasureSpec, heightMeasureSpec);

		// Each child is measured as an exact square of one sixth of the picture width, e.g. 100 px
		// for a 600 px picture.
		int spec = MeasureSpec.makeMeasureSpec(
				(int) (rect.width() * SIZE), MeasureSpec.EXACTLY);
		measureChildren(spec, spec);
	}

	private void initRect(int widthMeasureSpec, int heightMeasureSpec) {
		// Computed only while empty, so the first measure's rectangle is kept even if the size
		// changes later.
		if (rect.isEmpty()) {
			// 设置主背景
			int viewWidth = getMeasuredWidth();
			int viewHeight = getMeasuredHeight();

			int layoutWidth = viewWidth - imageLeft - imageRight;
			int layoutHeight = viewHeight - imageTop - imageBottom;

			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();

			float layoutRatio = layoutWidth / (float) layoutHeight;
			float drawableRatio = intrinsicWidth / (float) intrinsicHeight;

			// Shrinks the side that is too long for the picture's ratio. A 1080x1920 view less the
			// 50 px top leaves 1080x1870, and a square picture becomes 1080x1080, placed at top
			// 840.
			if (layoutRatio < drawableRatio) {
				layoutHeight = (int) (layoutWidth / drawableRatio);
			} else if (layoutRatio > drawableRatio) {
				layoutWidth = (int) (layoutHeight * drawableRatio);
			}

			rect.left = (viewWidth - layoutWidth) / 2;
			rect.top = viewHeight - layoutHeight;
			rect.right = rect.left + layoutWidth;
			rect.bottom = viewHeight;
			drawable.setBounds(rect);
		}
	}

	private Rect getLocalRect(float ratioLeft, float ratioTop, Rect backRect,
			Rect child, float ratioSize) {
		float centerX = backRect.width() * ratioLeft + backRect.left;
		float centerY = backRect.height() * ratioTop + backRect.top;
		getRect(centerX, centerY, backRect.width() * ratioSize, child);
		return child;
	}

	private Rect getRect(float centerX, float centerY, float width, Rect r) {
		float halfWidth = width / 2;
		r.left = (int) (centerX - halfWidth);
		r.top = (int) (centerY - halfWidth);
		r.right = (int) (centerX + halfWidth);
		// Bottom is built from the truncated top, so the height is always the whole part of the
		// width.
		r.bottom = (int) (r.top + width);
		return r;
	}
}
