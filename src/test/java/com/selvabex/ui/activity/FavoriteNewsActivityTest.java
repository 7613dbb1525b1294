/*
 * Signs a teacher in, opens the favourites list from the OA screen, and checks its two titles in
 * order. Tapping the first row must start the news detail screen with that item's id and a URL
 * built from the server address. Deleting a favourite must shrink the list to the other title and
 * leave the server's data as asserted.
 */
package com.selvabex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.selvabex.app.OaActivity;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteNewsActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	private static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.news_title)).getText().toString();
	}

	@Test
	public void listsTheUsersFavouritesOpensOneAndDeletesOne() throws Exception {
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_two).performClick();
		FavoriteNewsActivity fav = Robolectric.buildActivity(FavoriteNewsActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) fav.findViewById(R.id.slide_lv);
		// This list has no pull header, so its two rows sit at positions 0 and 1.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("秋季运动会", title(list, 0));
		assertEquals("寒假放假通知", title(list, 1));

		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(fav).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("newsId"));
		// The expected URL swaps the service path for the news path. For example, an address
		// ending in service2.svc becomes one ending in news/2 on the same per-test port.
		assertEquals(System.getProperty("school.url").replace("service2.svc", "news/2"), detail.getStringExtra("newsUrl"));

		// The delete button inside the row is clicked; the toast below tells when the server has
		// answered.
		row.findViewById(R.id.delete_news).performClick();
		SchoolServerRule.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("寒假放假通知", title(list, 0));
		JsonArray kept = server.data.getAsJsonArray("favorites");
		assertEquals(2, kept.size());
		assertEquals("801", kept.get(0).getAsJsonObject().get("newsId").getAsString());
	}
}
