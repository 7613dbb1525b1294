/*
 * Robolectric test of the favourite toggle on the news detail screen, backed by SchoolServerRule's
 * fake server. A student opens item 2 directly and collects it, sees it in the favourites list
 * reached from the OA grid, then uncollects it. After each step the test waits for the
 * asynchronous reply, then checks the toast, the label and the server's count.
 */
package com.selvabex.app.news;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.ui.activity.FavoriteNewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void collectAddsTheItemToTheFavouritesAndRemovesItAgain() throws Exception {
		server.signIn("student1", "654321", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
				.putExtra("newsId", "2").putExtra("newsUrl", System.getProperty("school.url").replace("service2.svc", "news/2"));
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		final View collect = detail.findViewById(R.id.collect_frala);
		final TextView label = (TextView) detail.findViewById(R.id.collect_tv);
		// The test waits for the collect control to become visible before reading its label or
		// clicking it.
		SchoolServerRule.waitFor(() -> collect.getVisibility() == View.VISIBLE);
		assertEquals("收藏", label.getText().toString());

		collect.performClick();
		SchoolServerRule.waitFor(() -> "取消收藏".equals(label.getText().toString()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_two).performClick();
		FavoriteNewsActivity fav = Robolectric.buildActivity(FavoriteNewsActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) fav.findViewById(R.id.slide_lv);
		// After collecting, the favourites list is expected to hold two rows.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("秋季运动会", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_title)).getText().toString());

		collect.performClick();
		SchoolServerRule.waitFor(() -> "收藏".equals(label.getText().toString()));
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// The count is taken from the server's whole favorites array, not from the list on screen.
		assertEquals(3, server.data.getAsJsonArray("favorites").size());
	}
}
