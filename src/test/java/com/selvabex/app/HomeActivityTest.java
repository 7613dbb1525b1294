/*
 * Checks HomeActivity against SchoolServerRule's server, whose data and call counts the tests read
 * and change. The cover test waits until the default cover is GONE, then checks the dot count, the
 * getnewslist call count, and that clicking the cover at pager index 1 opens NewsDetailActivity
 * with its id and a URL built from the school.url property. The other tests cover a shortened news
 * list, an unreachable server, and a saved sign-in.
 */
package com.selvabex.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.base.Variables;
import com.selvabex.db.UserPreferences;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.ui.view.DotPointerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void showsTheServersCoversLeavingOutTheLogo() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The default cover is hidden once covers have loaded, so this is the point at which to
		// check the pager.
		SchoolServerRule.waitFor(() -> home.findViewById(R.id.deflaut_cover).getVisibility() == View.GONE);
		assertEquals(4, ((DotPointerLayout) home.findViewById(R.id.dotPointerLayout)).getChildCount());
		// Pages of two: the logo item is skipped, so a third page is needed for four covers.
		assertEquals(3, (int) server.server.calls.get("getnewslist"));

		ViewPager pager = (ViewPager) home.findViewById(R.id.news_cover_viewpager);
		// instantiateItem builds the page at pager index 1 directly, so its picture can be clicked
		// without scrolling.
		View firstCover = (View) pager.getAdapter().instantiateItem(pager, 1);
		firstCover.findViewById(R.id.news_cover_pic).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("newsId"));
		// The detail URL is the service URL with service2.svc replaced by news/2, matching the
		// cover's id.
		assertEquals(System.getProperty("school.url").replace("service2.svc", "news/2"), detail.getStringExtra("newsUrl"));
	}

	@Test
	public void stopsAskingWhenTheServerHasFewerThanFourCovers() throws Exception {
		JsonArray news = server.data.getAsJsonArray("news");
		// Removing index 4 before index 3 keeps the second index pointing at the intended item;
		// the other order would shift the later element down first.
		news.remove(4);
		news.remove(3);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		SchoolServerRule.waitFor(() -> Integer.valueOf(2).equals(server.server.calls.get("getnewslist")));
		// After two calls, more rounds of waiting give the activity time for a third call, so the
		// next assertion shows none was made.
		for (int i = 0; i < 20; i++) {
			SchoolServerRule.waitFor(() -> true);
			Thread.sleep(20);
		}
		assertEquals(2, (int) server.server.calls.get("getnewslist"));
		// With fewer than four covers, the default cover stays visible.
		assertEquals(View.VISIBLE, home.findViewById(R.id.deflaut_cover).getVisibility());
	}

	@Test
	public void anUnreachableServerShowsTheFailureToast() throws Exception {
		// Nothing is expected to listen on port 1 of the loopback address, so loading fails.
		System.setProperty("school.url", "http://127.0.0.1:1/service2.svc");
		Robolectric.buildActivity(HomeActivity.class).setup();
		SchoolServerRule.waitFor(ShadowToast::getTextOfLatestToast);
		assertEquals("加载失败,点击图片重新加载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSavedUserIsLoggedInSilentlyAndGetsTheTerm() throws Exception {
		server.signIn("teacher1", "123456", "2");
		Robolectric.buildActivity(HomeActivity.class).setup();
		SchoolServerRule.waitFor(() -> "2026-2".equals(Variables.teId));
		assertEquals("2026-2", UserPreferences.getInstance().getTermId());
		// One login when the user signed in, one silent login at the start of the home screen.
		assertEquals(2, (int) server.server.calls.get("login"));
		// A null latest toast means the home screen showed no toast at all during startup.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
