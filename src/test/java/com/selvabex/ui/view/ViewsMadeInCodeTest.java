package com.selvabex.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.selvabex.ui.activity.SchoolNewsColumnsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Views made in code with only a context, then filled and drawn as their screens do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsMadeInCodeTest {

	private static Bitmap draw(View view, int width, int height) {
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
		draw(strip, 320, 42);
		assertEquals("[校园新闻, 班级新闻]", SchoolNewsColumnsTest.texts(strip).toString());
	}
}
