/*
 * Robolectric test of the app's start path: it runs LaunchActivity, waits until it starts
 * HomeActivity and finishes itself, then opens that home screen with the same intent. The home
 * screen must show all nine function tiles and a ViewPager for the news covers.
 */
package com.selvabex.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void launchOpensHomeWithItsFunctionsAndCoverPager() throws Exception {
		// setup() drives the activity through create, start and resume, so any start-up work that
		// launches the next screen has begun by the time waitFor polls.
		final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// The start is awaited rather than read at once, because the launch screen may start the
		// home screen only after a delay.
		Intent next = SchoolServerRule.waitFor(() -> shadowOf(launch).getNextStartedActivity());
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(SchoolServerRule.waitFor(launch::isFinishing));

		// The captured intent is reused, so the home screen sees exactly the extras the launch
		// screen sent.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		int[] functions = {R.id.home_function1, R.id.home_function2, R.id.home_function3, R.id.home_function4,
				R.id.home_function5, R.id.home_function6, R.id.home_function7, R.id.home_function8, R.id.home_function9};
		for (int id : functions) {
			assertNotNull(home.findViewById(id));
		}
		assertTrue(home.findViewById(R.id.news_cover_viewpager) instanceof ViewPager);
	}
}
