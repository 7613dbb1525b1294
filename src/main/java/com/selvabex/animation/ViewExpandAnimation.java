/*
 * The constructor decides the direction from the view's current visibility. When opening, it
 * measures the view's full height and collapses it to 0 so it can grow. applyTransformation then
 * scales the height each frame and, on the last frame, puts back the original layout height. When
 * closing, the last frame also sets the view to GONE.
 */
package com.selvabex.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a hidden view by growing its height from 0, or closes a shown one by shrinking it to 0 and
 * hiding it. Start it with view.startAnimation.
 */
public class ViewExpandAnimation extends Animation {

    private final View view;
    private final boolean expand;
    /**
     * The layout height before the animation (for example WRAP_CONTENT). It is put back on the
     * last frame so the view can size itself freely again.
     */
    private final int originalHeight;
    private final int fullHeight;

    public ViewExpandAnimation(View view) {
        this.view = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        originalHeight = params.height;
        // Any view that is not VISIBLE (GONE or INVISIBLE) is opened, and a visible one is closed.
        expand = view.getVisibility() != View.VISIBLE;
        if (expand) {
            View parent = (View) view.getParent();
            int width = parent == null ? 0 : parent.getWidth();
            // If the parent already has a width, the view is measured at exactly that width so
            // wrapped text gets its real height. Otherwise the width is left unconstrained.
            int widthSpec = width > 0
                    ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fullHeight = view.getMeasuredHeight();
            // The view starts at 0 height before it becomes visible, so its first frame does not
            // flash at full size.
            params.height = 0;
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
        } else {
            // When closing, the current on-screen height is the starting point.
            fullHeight = view.getHeight();
        }
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (interpolatedTime < 1f) {
            float part = expand ? interpolatedTime : 1f - interpolatedTime;
            // Example: with fullHeight 200 at interpolatedTime 0.25, an opening view is 50 pixels
            // tall and a closing one is 150.
            params.height = (int) (fullHeight * part);
        } else {
            params.height = originalHeight;
            // Only a closing view is hidden; an opening one stays VISIBLE with its original
            // height.
            if (!expand) view.setVisibility(View.GONE);
        }
        view.requestLayout();
    }
}
