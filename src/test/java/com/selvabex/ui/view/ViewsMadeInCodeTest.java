/*
 * Builds custom views in code from a context alone and checks them in two ways: by measuring,
 * laying out and drawing them into a bitmap, or by feeding them touch events. NATIVE graphics mode
 * makes Canvas drawing produce real pixels, so a colour can be read back from the bitmap.
 */
package com.selvabex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.selvabex.ui.activity.SchoolNewsColumnsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Views made in code with only a context, then filled and drawn as their screens do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsMadeInCodeTest {

	private static Bitmap draw(View view, int width, int height) {
		// EXACTLY specs force the given size whatever the view would request. For the 60×60 fruit,
		// pixel (30, 30) is therefore the middle of the view.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	@Test
	public void anAnimationViewDrawsItsCircle() {
		Context context = RuntimeEnvironment.getApplication();
		AnimationView fruit = new AnimationView(context);
		fruit.setInitColor(Color.RED);
		assertEquals(Color.RED, draw(fruit, 60, 60).getPixel(30, 30));
	}

	@Test
	public void aTabStripShowsItsTitles() {
		Context context = RuntimeEnvironment.getApplication();
		HorizontalTabView strip = new HorizontalTabView(context);
		strip.setSimpleContent(Arrays.asList("校园新闻", "班级新闻"));
		// Drawing measures and lays the strip out before its children are read for their titles.
		draw(strip, 320, 42);
		assertEquals("[校园新闻, 班级新闻]", SchoolNewsColumnsTest.texts(strip).toString());
	}

	private static void drag(View view, float fromY, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int step = 1; step <= 5; step++) {
			// For drag(pull, 100, 300) the moves land at y 140, 180, 220, 260 and 300, 20 ms
			// apart. No ACTION_UP is sent, so the gesture stays open.
			view.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * step / 5, 0));
		}
	}

	@Test
	public void aSlideListInTheMiddleScrollsInsteadOfStartingAPull() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		SlidePullToRefreshListView pull = new SlidePullToRefreshListView(screen, PullToRefreshBase.Mode.BOTH);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < 50; i++) {
			rows.add("第" + i + "行");
		}
		pull.getRefreshableView().setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, rows));
		screen.setContentView(pull);
		// Selecting row 20 of 50 keeps both ends of the list off screen, so a downward drag has
		// rows to scroll into.
		pull.getRefreshableView().setSelection(20);
		// Runs the posted layout work so the selection has taken effect before the drag.
		ShadowLooper.idleMainLooper();
		drag(pull, 100, 300);
		// RESET shows that no pull began. The lower first visible position shows that the list
		// scrolled instead.
		assertEquals(PullToRefreshBase.State.RESET, pull.getState());
		assertTrue(pull.getRefreshableView().getFirstVisiblePosition() < 20);
		// Ends the first gesture so the upward drag starts as a new one.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, 300, 0));
		drag(pull, 300, 100);
		assertEquals(PullToRefreshBase.State.RESET, pull.getState());
	}
}
