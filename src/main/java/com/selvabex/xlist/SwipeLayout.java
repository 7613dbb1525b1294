/*
 * Turns a FrameLayout into a swipeable row by sliding its last child sideways with translationX
 * over its first child, which onLayout pins to the right edge. onInterceptTouchEvent only watches
 * for a mostly horizontal move past the touch slop. onTouchEvent feeds a GestureDetector for taps
 * and double taps until a drag starts, then clamps the offset between minus the bottom view's
 * width and zero. On release the row snaps open or shut, and open() and close() notify
 * SwipeListeners only when the open flag changes.
 */
package com.selvabex.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with two children: the bottom view (first child), kept at the right edge, and the
 * surface view (last child) on top of it. Dragging the surface to the left reveals the bottom
 * view; letting go past half of it opens the row, otherwise it closes. A tap on a closed row is
 * passed on as an item click of the list around it; a tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Listeners are called in the order added; adding one twice makes it run twice.
     */
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private DoubleClickListener doubleClickListener;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    /**
     * Touch state from the last ACTION_DOWN; startOffset lets a drag resume from an open row
     * rather than from zero.
     */
    private float downX, downY, startOffset;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum travel before a move counts as a swipe rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps only arrive here when no drag started, because startDrag cancels the
                // detector once movement passes the slop.
                if (open)
                    close();
                else
                    performItemClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // surface is passed as !open, so it reflects the row's state when the second tap
                // lands.
                if (doubleClickListener != null)
                    doubleClickListener.onDoubleClick(SwipeLayout.this, !open);
                return true;
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    private View getSurfaceView() {
        // The surface is the last child, so with a single child it is that child and getBottomView
        // reports none.
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        // Uses the laid-out width, so before the first layout this is 0 and open() leaves the
        // surface where it is.
        return bottom == null ? 0 : bottom.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places both children first; the bottom view is then moved against the right
        // padding, keeping its vertical position.
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int w = bottomView.getMeasuredWidth();
            int width = right - left;
            bottomView.layout(width - getPaddingRight() - w, bottomView.getTop(), width - getPaddingRight(),
                    bottomView.getBottom());
            // A relayout must not hide the bottom view while the row is open or the surface is
            // shifted.
            bottomView.setVisibility(open || getSurfaceView().getTranslationX() != 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void setOffset(float offset) {
        getSurfaceView().setTranslationX(offset);
        View bottom = getBottomView();
        if (bottom != null)
            bottom.setVisibility(offset != 0 ? VISIBLE : INVISIBLE);
    }

    public boolean isOpen() {
        return open;
    }

    /** Shows the bottom view. */
    public void open() {
        // The offset is applied even when already open, so a partial drag snaps to the full width;
        // listeners fire only on a state change.
        setOffset(-getDragDistance());
        if (!open) {
            open = true;
            for (SwipeListener l : swipeListeners)
                l.onOpen(this);
        }
    }

    /** Covers the bottom view again. */
    public void close() {
        setOffset(0);
        if (open) {
            open = false;
            for (SwipeListener l : swipeListeners)
                l.onClose(this);
        }
    }

    /** Reports this row as clicked to the AdapterView it sits in. */
    private void performItemClick() {
        View row = this;
        ViewParent parent = getParent();
        // Climbs to the direct child of the AdapterView, because getPositionForView works on list
        // rows and this layout may sit deeper inside one.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            // INVALID_POSITION means the row is not currently shown as an item, so no click is
            // reported.
            if (position != AdapterView.INVALID_POSITION)
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Recorded here too because a child may consume the down event, in which case
                // onTouchEvent never sees it.
                startOffset = getSurfaceView().getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe needs horizontal travel past the slop and larger than the vertical
                // travel, so vertical scrolls stay with the list. Example: with slop 8, dx -20 and
                // dy 5 start a drag; dx -20 and dy 30 do not.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag(ev);
                    // Returning true takes the rest of the gesture from the child, which then gets
                    // ACTION_CANCEL.
                    return true;
                }
                return false;
        }
        return false;
    }

    /** From here on the gesture moves the surface; the tap detector forgets it. */
    private void startDrag(MotionEvent ev) {
        dragging = true;
        // A copy of the event turned into ACTION_CANCEL clears the detector's pending tap, so
        // lifting the finger after a drag does not also count as a click.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        gestureDetector.onTouchEvent(cancel);
        cancel.recycle();
        // Stops the list around the row from intercepting and scrolling for the rest of this
        // gesture.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0)
            return super.onTouchEvent(ev);
        // Fed before the switch so the detector also sees ACTION_DOWN; once a drag starts it
        // receives nothing more.
        if (!dragging)
            gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurfaceView().getTranslationX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
                    startDrag(ev);
                if (dragging)
                    setOffset(Math.max(-getDragDistance(), Math.min(0, startOffset + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps at the halfway mark: with a 120px bottom view, -70 opens and -50
                    // closes. With no bottom view the distance and offset are both 0, so the row
                    // closes.
                    if (-getSurfaceView().getTranslationX() > getDragDistance() / 2f)
                        open();
                    else
                        close();
                }
                // Up and cancel are consumed whether or not a drag happened; taps were already
                // handled through the detector.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface DoubleClickListener {
        /** surface is true when the tap was on the surface view (the row was closed). */
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }
}
