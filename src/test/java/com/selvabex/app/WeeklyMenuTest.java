/*
 * Robolectric test that tapping the weekly menu tile on the OA board opens WebActivity. It checks
 * that the page shows the menu title and loads the menu page URL.
 */
package com.selvabex.app;

import android.webkit.WebView;
import android.widget.TextView;

import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeeklyMenuTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void theMenuButtonOpensTheWeeklyMenuPage() {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_six).performClick();
		// The intent the board started is fed to a new WebActivity, which then reads its title and
		// URL from those extras.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		assertEquals("每周食谱", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
		// The shadow WebView records the last URL loaded; this is how the test checks the loaded
		// page without any network access.
		assertEquals("https://school.example/sp.aspx", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
