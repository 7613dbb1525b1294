/*
 * Turns touches on the surface into callbacks for touch-down, single taps, and drags that are
 * horizontal or vertical on the left or right half. onTouchEvent feeds a gesture detector whose
 * listener picks one direction per gesture and reports a signed fraction of the view's size. On
 * lift or cancel, onTouchEvent passes the event back into onScroll, so a final isEnd report is
 * sent and the direction is cleared.
 */
package com.selvabex.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView {

	public enum Direction {
		LEFT, RIGHT, HORI
	}

	/**
	 * Set at the first scroll of a gesture and kept until the end report resets it to null, so a
	 * drag that turns keeps its first kind.
	 */
	private Direction mFirstDirection = null;
	private GestureDetectorCompat mGestureDetector;
	private OnAdjustCallBack adjustCallBack;

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetectorCompat(context, listener);
	}

	/**
	 * Touch 事件的入口函数
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// The detector gives no scroll for the lift itself, so the event is passed as both start
		// and end with zero distance, and onScroll treats it as the end.
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			// 当手指抬起或按到的事件取消时
			listener.onScroll(event, event, 0, 0);
			result = false;
		}
		return result;
	}

	private int width;
	private int height;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The spec sizes are the divisors for the scroll fractions and the left/right split.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

		// Down position of the current gesture. onScroll reads these through this. rather than
		// from its start event, because the end report's start event is the lift itself.
		private int startX;
		private int startY;

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			if (adjustCallBack != null) {
				adjustCallBack.onSingleClick();
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			startX = (int) e.getX();
			startY = (int) e.getY();
			if (adjustCallBack != null) {
				adjustCallBack.onDown();
			}
			// Returning true makes the detector's result true for the down event, so the view
			// keeps getting the rest of the gesture.
			return true;
		}

		public Direction getDirection(int startX, int startY, int endX,
				int endY, Direction currentDirect) {

			// Horizontal wins only when x moved strictly more than y; otherwise the side of endX
			// decides. With width 1000, endX 700 gives RIGHT and endX 300 gives LEFT. A lift with
			// no earlier scroll has zero movement, so it gets a side.
			if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
				return Direction.HORI;
			} else if (endX > width / 2 && endX < width) {
				return Direction.RIGHT;
			} else {
				return Direction.LEFT;
			}
		}

		@Override
		public boolean onScroll(MotionEvent startE, MotionEvent endE,
				float distanceX, float distanceY) {

			if (adjustCallBack == null) {
				return false;
			}

			int startX = (int) startE.getX();
			int startY = (int) startE.getY();

			int endX = (int) endE.getX();
			int endY = (int) endE.getY();

			int action = endE.getAction();
			boolean isEnd = action == MotionEvent.ACTION_CANCEL
					|| action == MotionEvent.ACTION_UP;

			if (null == mFirstDirection) {
				mFirstDirection = getDirection(startX, startY, endX, endY,
						mFirstDirection);
			}

			float percent;
			switch (mFirstDirection) {
			case HORI:
				// Width 1000, down at x 200, now at x 450: 0.25; negative when dragged left.
				percent = ((float) (endX - this.startX) / width);
				adjustCallBack.onHoriScroll(mFirstDirection, percent, isEnd);
				break;
			case LEFT:
				// Upward is positive: height 800, down at y 600, now at y 400 gives 0.25.
				percent = ((float) (this.startY - endY) / height);
				adjustCallBack.onLeftScroll(mFirstDirection, percent, isEnd);
				break;
			case RIGHT:
				percent = ((float) (this.startY - endY) / height);
				adjustCallBack.onRightScroll(mFirstDirection, percent, isEnd);
				break;
			}

			if (isEnd) {
				mFirstDirection = null;
			}

			return !isEnd;
		}
	};

	public void setOnAdjustCallBack(OnAdjustCallBack adjustCallBack) {
		this.adjustCallBack = adjustCallBack;
	}

	public interface OnAdjustCallBack {
		public void onDown();

		/**
		 * 左边屏幕上下滑动
		 * 
		 * @param upOrDown
		 *            向上或者下下滑动--0到正负1
		 * @param isEnd
		 *            是否到结尾
		 */
		public void onLeftScroll(Direction from, float upOrDown, boolean isEnd);

		/**
		 * 右边屏幕上下滑动
		 * 
		 * @param upOrDown
		 *            向上或者下下滑动--0到正负1
		 * @param isEnd
		 *            是否到结尾
		 */
		public void onRightScroll(Direction from, float upOrDown, boolean isEnd);

		/**
		 * 整个屏幕的水平滑动
		 * 
		 * @param leftOrRight
		 *            向左或向右--0到正负1
		 * @param isEnd
		 *            是否到结尾
		 */
		public void onHoriScroll(Direction from, float leftOrRight,
				boolean isEnd);

		public void onSingleClick();
	}
}
