/*
 * Touch handler contract: it takes MotionEvents, reports whether a scale or drag is in progress,
 * and notifies one listener.
 */
package com.selvabex.ui.photoview;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean onTouchEvent( MotionEvent ev);

	public boolean isScaling();

	public boolean isDragging();

	public void setOnGestureListener(OnGestureListener listener);
	
}
