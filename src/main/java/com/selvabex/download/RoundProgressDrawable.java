/*
 * Draws a rounded background whose fill covers the left part of the bounds in proportion to a
 * progress fraction, under a full rounded outline. onBoundsChange prepares the inset rectangle and
 * a mask bitmap, and draw uses that mask to erase the fill from the progress point rightwards.
 */
package com.selvabex.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

public class RoundProgressDrawable extends Drawable {

    private Paint mPaint;
    private int mSolidColor;
    private float mRadius;
    private int mStrokeColor;
    private int mStrokeWidth;
    private Bitmap mBitmap;
    private RectF rectF;
    private Xfermode mPorterDuffXfermode;
    private float percent;

    public RoundProgressDrawable(int solidColor, int radius, int strokeColor, int strokeWidth) {
        this.mSolidColor = solidColor;
        this.mRadius = radius;
        this.mStrokeColor = strokeColor;
        this.mStrokeWidth = strokeWidth;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        // An offscreen layer keeps DST_OUT from erasing what lies under the drawable; rectF and
        // mBitmap must already exist, so the bounds have to be set first.
        int saveCount = canvas.saveLayer(rectF, mPaint, Canvas.ALL_SAVE_FLAG);
        mPaint.setColor(mSolidColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        mPaint.setXfermode(mPorterDuffXfermode);
        // For example, a 200-pixel rect at 0.25 keeps 50 pixels of fill, and at 0 no fill remains.
        canvas.drawBitmap(mBitmap, rectF.left + rectF.width() * percent, 0, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        mPaint.setColor(mStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        bounds = getBounds();
        rectF = new RectF(bounds);
        // Half the stroke is inset so the outline stays inside the bounds; a width of 5 insets by
        // 2 after integer division.
        rectF.inset(mStrokeWidth / 2, mStrokeWidth / 2);
        mBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        mPaint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(mBitmap);
        // DST_OUT uses only the alpha of the mask, so whatever color mPaint holds at this point is
        // enough.
        canvas.drawRect(bounds, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void updateProgress(float percent) {
        // Takes a value from 0 to 100, so 40 becomes 0.4, and does not request a redraw.
        this.percent = percent / 100;
    }

    public void updateProgress(View view, float percent) {
        // Takes a 0 to 1 fraction and invalidates only when the value changes; postInvalidate
        // allows calls from off the UI thread.
        if (this.percent != percent) {
            this.percent = percent;
            view.postInvalidate();
        }
    }

}
