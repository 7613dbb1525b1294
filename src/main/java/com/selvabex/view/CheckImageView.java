/*
 * super.onDraw paints the image first, then onDraw adds a circle sized from the view on top of it.
 * setChecked stores the state and invalidates, so the next draw switches between the filled tick
 * look and the empty ring.
 */
package com.selvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvabex.paoxiaobenbu.R;

/**
 * An image view with a check mark. Checked draws a filled circle with a white tick; unchecked
 * draws an empty white ring.
 */
public class CheckImageView extends ImageView {

    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The mark takes 80% of half the smaller side: a 50×50 view gives r 20 and stroke 3.33.
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        // A 2-pixel floor keeps the ring and tick visible on small views.
        float stroke = Math.max(2f, r / 6f);
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.base_color));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            tick.reset();
            // The tick's three points scale with r, so it keeps its shape at any view size.
            tick.moveTo(cx - r * 0.5f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            tick.lineTo(cx + r * 0.5f, cy - r * 0.35f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            // A translucent dark fill under the white ring keeps it visible on light images.
            paint.setColor(0x40000000);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
