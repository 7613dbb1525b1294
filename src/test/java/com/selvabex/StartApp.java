/*
 * Runs the app under Robolectric with native graphics against the rule's server. It builds
 * LaunchActivity, takes the Intent it starts and builds HomeActivity from it, then gives
 * background work time before reading the view tree. printTexts walks depth-first and skips
 * subtrees that are not VISIBLE. The decor view is then drawn into an ARGB bitmap and saved as a
 * PNG.
 */
package com.selvabex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.HomeActivity;
import com.selvabex.app.LaunchActivity;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the replacement server, launches the app at LaunchActivity,
 * follows it to HomeActivity, prints the texts the home screen shows and saves a screenshot as
 * target/home.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void start() throws Exception {
		final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Intent next = SchoolServerRule.waitFor(() -> shadowOf(launch).getNextStartedActivity());
		// HomeActivity is built from the Intent LaunchActivity started, so it gets whatever extras
		// the launch screen put in it.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Each round calls waitFor with a condition that already holds, then sleeps 20ms; fifty
		// rounds give the home screen about a second.
		for (int i = 0; i < 50; i++) {
			SchoolServerRule.waitFor(() -> true);
			Thread.sleep(20);
		}
		View root = home.getWindow().getDecorView();
		System.out.println("Screen: " + home.getClass().getSimpleName());
		printTexts(root);
		// The bitmap takes the decor view's laid-out size and is drawn in the NATIVE graphics mode
		// set on the class.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and FileOutputStream throws if
		// the target folder does not exist.
		try (OutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}

	private static void printTexts(View view) {
		// INVISIBLE and GONE both stop the descent into that subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews with empty text are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
