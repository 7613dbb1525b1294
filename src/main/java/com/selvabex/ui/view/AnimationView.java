/*
 * Button that paints a filled circle behind its text and animates it. startAnimation posts an
 * AnimationRunnable on each animation frame, which scales the view up and back down over the
 * duration while stepping its fill color toward the target one RGB channel at a time. Each frame
 * passes the new color and scale to setChangeValue, which invalidates both the view and an
 * enlarged rectangle in the parent. The runnable ends once the color matches the target, and
 * isAnimationing exposes that state so callers can skip busy views.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

public class AnimationView extends Button {
	
	/**
	 * Peak scale, reached at the midpoint of the animation, after which the view shrinks back to
	 * 1.
	 */
	private static final float DEFALUT_SCALE = 1.2f;
	/**
	 * Default duration in milliseconds; half of it is spent growing and half shrinking.
	 */
	private static final int DURATION = 4000 ;
	
	public AnimationView(Context context) {
		super(context);
		mCurrentColor=Color.BLUE;
		initPaint(context , null);
	}

	/**
	 * Both constructors call initPaint, which creates the mPaint used by onDraw; here the background
	 * is also removed so only the circle and text are drawn.
	 */
	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCurrentColor=Color.BLUE;
		initPaint(context , attrs);
		setBackgroundDrawable(null);
	}
	/**
	 * Shared fill paint; its color is reset from mCurrentColor on every draw.
	 */
	private Paint mPaint;
	// 重绘范围
	private Rect rect;
	
	private AnimationRunnable animationRunnable;
	
	private void initPaint(Context context, AttributeSet attrs) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle's diameter equals the view height and it sits at the left edge, centered at
		// (h/2, h/2); super.onDraw afterwards paints the button text over it.
		float baseRadius = getHeight() / 2.0f;
		mPaint.setColor(mCurrentColor);
		canvas.drawCircle(baseRadius, baseRadius, baseRadius, mPaint);
		super.onDraw(canvas);
	}
	
	/**
	 * Fill color read by onDraw; setChangeValue overwrites it each frame, and it is the start
	 * color used by startAnimation(int).
	 */
	private int mCurrentColor;
	
	public void setInitColor(int initColor){
		mCurrentColor = initColor;
	}
	
	public int getCurrentColor(){
		return mCurrentColor;
	}
	 /**
	  * 开始动画
	  * 默认1.2倍缩放，默认持续时间4秒
	  * 从当前颜色开始
	  * @param endColor
	  */
	public void startAnimation(int endColor){
		startAnimation( mCurrentColor , endColor );
	}
	
	 /**
	  * 开始动画
	  * 默认1.2倍缩放，默认持续时间4秒
	 * @param startColor
	 * @param endColor
	 */
	public void startAnimation(int startColor , int endColor){
		startAnimation( startColor , endColor , DEFALUT_SCALE);
	}
	
	/**
	 * 默认持续时间4秒
	 * @param startColor
	 * @param endColor
	 * @param endScale
	 */
	public void startAnimation(int startColor , int endColor , float endScale ){
		startAnimation( startColor , endColor , endScale , DURATION );
	}
	
	/**
	 * Stops the previous runnable so it no longer reposts itself, then computes the repaint
	 * rectangle once, from the current size, before the new runnable's first frame.
	 */
	public void startAnimation(int startColor , int endColor , float endScale , int duration){
		if(animationRunnable != null)
			animationRunnable.stop();
		rect = getReDrawRect(endScale);
		animationRunnable = new AnimationRunnable(startColor, endColor, endScale, duration);
		ViewCompat.postOnAnimation( this , animationRunnable);
	}
	
	/**
	 * Returns the view's bounds in parent coordinates, grown to endScale around the center plus a
	 * 5 px margin. Example: a 100×100 view at left 0, top 0 with endScale 1.2 gives newWidth 120
	 * and delta 20, so left -10 and right 110, and inset(-5,-5) widens this to (-15,-15,115,115).
	 */
	private Rect getReDrawRect(float endScale){
		Rect rect = new Rect();
		float width = getWidth();
		float height = getHeight();
		float newWidth = endScale * width;
		float newHeight = endScale * height;
		// 由于缩放的增量
		float deltaWidth = newWidth - width ;
		float deltaHeight = newHeight - height;
		rect.left = (int) (getLeft() - deltaWidth / 2);
		rect.right = (int) (rect.left + newWidth);
		rect.top = (int) (getTop() - deltaHeight / 2);
		rect.bottom = (int) (rect.top + newHeight);
		rect.inset(-5, -5);
		return rect;
	}
	
	/**
	 * Besides invalidating itself, asks the parent to redraw rect, the area the scaled view can
	 * cover.
	 */
	private void setChangeValue(float scale , int rgb){
		mCurrentColor = rgb;
		setScaleX(scale);  
		setScaleY(scale);
		ViewCompat.postInvalidateOnAnimation(this);
		if(getParent() instanceof ViewGroup){
			((ViewGroup)getParent()).postInvalidate(rect.left , rect.top , rect.right , rect.bottom);
		}
	}
	

	/**
	 * False before any start; afterwards true until the latest runnable reaches its color or is
	 * stopped.
	 */
	public boolean isAnimationing(){
		if(animationRunnable != null)
			return animationRunnable.isRunning();
		return false;
	}
	
	
	private class AnimationRunnable implements Runnable {
		
		/**
		 * Cleared by stop, or by run when the target color is reached; run stops reposting once it
		 * is false.
		 */
		private boolean mContinueRunning = true;
		/**
		 * -1 marks that run has not yet recorded the start time.
		 */
		private long mStartTime = -1;
		private Interpolator mInterpolator = new LinearInterpolator();
		
		public AnimationRunnable(int startColor, int endColor, float endScale, int duration) {
			this.mStartColor = startColor;  
			this.mEndColor = endColor;
			// Scale always starts from 1, whatever the view's current scale.
			this.mStartScale = 1;
			this.mEndScale = endScale;
			this.mDuration = duration;
		}

		private int mStartColor;
		private int mEndColor;
		private float mStartScale;
		private float mEndScale;
		private int mDuration;
		/**
		 * Starts at 0 and shadows the view's field of the same name; only run's end check reads
		 * it.
		 */
		private int mCurrentColor;
		
		
		public void stop(){
			mContinueRunning = false; 
		}
		public boolean isRunning(){
			return mContinueRunning;  
		}
		
		/**
		 * Each call reposts itself for the next animation frame, so the animation continues until
		 * the color check below ends it.
		 */
		@Override
		public void run() {
			if (mStartTime == -1) {
				// 第一次不需要更新界面
				mStartTime = System.currentTimeMillis();
			} else {
				float scale = evaluateScale();
				int rgb = evaluateColor(); 
				setChangeValue(scale , rgb);
			}
			// Ending depends on the color reaching endColor, not on elapsed time or scale. The
			// evaluated colors are opaque, so endColor's alpha is not compared.
			if ((mContinueRunning) && (mEndColor | 0xFF000000) !=  mCurrentColor) {
				ViewCompat.postOnAnimation( AnimationView.this , this);
			}else{  
				mContinueRunning = false;
			}
		}
		
		// 前半段时间放大，后半段时间缩回
		private float evaluateScale() {
			// Scale follows a triangle: it rises linearly from 1 to mEndScale over the first half,
			// falls back over the second half, and is 1 at time 0 and from mDuration on. Example:
			// with mDuration 4000 and endScale 1.2, fraction is 0.5 at 1000 ms (scale 1.1) and 0.5
			// again at 3000 ms.
			int currentTime = (int) (System.currentTimeMillis() - mStartTime);
			float fraction = 0;
			if (currentTime <= mDuration / 2 && currentTime > 0) {
				fraction = (float) currentTime / (mDuration / 2);
			} else if (currentTime > mDuration / 2 && currentTime < mDuration) {
				fraction = (float) (mDuration - currentTime) / (mDuration / 2);
			}
			fraction = mInterpolator.getInterpolation(fraction);
			float delta = fraction * (mEndScale - mStartScale);
			mScale = mStartScale + delta;
			return mScale;
		}
		private float mScale;
		private int evaluateColor(){
			// Once the elapsed time passes mDuration the fraction stays at 1, and any channels
			// still short of their end values reach them on the following frames.
			float fraction = (float)(System.currentTimeMillis() - mStartTime) / mDuration;
			fraction = Math.max(Math.min(fraction, 1), 0);
			fraction = mInterpolator.getInterpolation(fraction);
			mCurrentColor = evaluate(mStartColor , mEndColor, fraction);
			return mCurrentColor;
		}
		
		// 当前红绿蓝三种颜色的值
		private int mCurrentRed = -1 , mCurrentGreen = -1 , mCurrentBlue = -1;
		
		/**
		 * Moves the channels in order, red then green then blue, each only after the previous one
		 * has reached its end, and only one channel per call. The total distance colorDiff is
		 * spread over the timeline, and each channel is offset by the distance of the channels
		 * before it. Example: start (0,0,0), end (100,50,0), colorDiff 150: at fraction 0.5 red is
		 * 75; at 0.8 red clamps to 100; on a later call at 0.9 green is 0 + (135 - 100) = 35.
		 */
		public int evaluate(int startColor , int endColor , float fraction){
			// 起始颜色的红绿蓝值
			int startRed = Color.red(startColor);
			int startGreen = Color.green(startColor);
			int startBlue = Color.blue(startColor);
			// 结束颜色的红绿蓝值
			int endRed = Color.red(endColor);
			int endGreen = Color.green(endColor);
			int endBlue = Color.blue(endColor);
			
			if(mCurrentRed == -1) mCurrentRed = startRed;
			if(mCurrentGreen == -1) mCurrentGreen = startGreen;
			if(mCurrentBlue == -1) mCurrentBlue = startBlue;

			// 红绿蓝值的差值
			int redDiff = Math.abs(startRed - endRed);
			int greenDiff = Math.abs(startGreen - endGreen);
			int blueDiff = Math.abs(startBlue - endBlue);
			int colorDiff = redDiff + greenDiff + blueDiff;
			if(mCurrentRed != endRed ){
				mCurrentRed = getCurrentColor(startRed , endRed , colorDiff ,0 , fraction);
			}else if(mCurrentGreen != endGreen){
				mCurrentGreen = getCurrentColor(startGreen , endGreen , colorDiff ,redDiff , fraction);
			}else if(mCurrentBlue != endBlue){// 如果 blue != end_blue
				mCurrentBlue = getCurrentColor(startBlue , endBlue , colorDiff ,redDiff + greenDiff , fraction);
			}
			return Color.rgb(mCurrentRed, mCurrentGreen, mCurrentBlue);
		}
		/**
		 * 
		 * 取颜色
		 * @param start 起始颜色
		 * @param end 结束颜色
		 * @param totalColor 所有颜色的差值
		 * @param multiple 相距排序的个数
		 * @param fraction 当前所占整个时间的比例
		 * @return 当前颜色
		 */
		
		private int getCurrentColor(int start , int end , int totalColor , int multiple , float fraction){
			// Moves start toward end by fraction·totalColor − multiple and clamps so the result
			// never passes end. Example: start 200, end 50, totalColor 150, multiple 0, fraction
			// 0.4 gives 200 − 60 = 140.
			int currentColor = -1 ;
			if(start > end){
				// 如果起始颜色大于结束颜色，则逐渐减少
				currentColor = (int) (start - (fraction * totalColor - multiple));
				if( currentColor < end){
					// 取最小值,取之不能小于结束颜色
					currentColor = end;
				}
			}else{
				// 如果起始颜色小于结束颜色，则逐渐增大
				currentColor = (int) (start + (fraction * totalColor - multiple));
				if(currentColor > end){
					// 取最大值，取之不能大于结束颜色
					currentColor = end;
				}
			}
			return currentColor;
		}
	}
}
