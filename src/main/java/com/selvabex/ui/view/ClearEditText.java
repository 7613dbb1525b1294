/*
 * The constructor builds one ClearDrawable sized 18dp, and updateClearIcon puts it in or takes it
 * out as the right compound drawable, keeping the other three. A text watcher and onFocusChanged
 * both call updateClearIcon, so the mark follows every edit and every focus change. onTouchEvent
 * uses the right drawable's presence as the sign that the mark is showing, and treats a lift
 * inside the right strip as a clear.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text with a clear mark at its right end. The mark shows while the field has focus and
 * text; tapping it empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18dp in pixels, e.g. density 2 gives 36. Bounds must be set here because
        // setCompoundDrawables draws with the drawable's own bounds.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearDrawable = new ClearDrawable();
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Any call made before the constructor assigns clearDrawable returns here without touching
        // the drawables.
        if (clearDrawable == null)
            return;
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; left, top and bottom drawables from the layout are kept.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is checked, and only while the mark shows; other events and taps outside
        // the strip go to the normal edit text handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The strip runs from the mark's left edge to the right padding: width 600, padding 20
            // and mark 36 give x from 544 to 580.
            int start = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= start && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the text fires the watcher, which hides the mark; returning true
                // consumes the lift.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** A gray circle with a white cross. */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // With 36-pixel bounds, r is 18, the cross arms reach 7.2 from the centre and the
            // stroke is 4.5.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX(), cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(190, 190, 190));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 4f);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners outside the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
