/*
 * Robolectric test of the notice column screen. It opens it from the OA board and waits for the
 * rule's single notice to load, then checks that row's title and date. Clicking the row must open
 * WebActivity on the notice's detail page.
 */
package com.selvabex.app.affice;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.app.OaActivity;
import com.selvabex.app.WebActivity;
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
public class AfficheActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void listsTheNoticeColumnAndOpensANoticesPage() throws Exception {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_four).performClick();
		AfficheActivity affiche = Robolectric.buildActivity(AfficheActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) affiche.findViewById(R.id.refresh_lv);
		// The list header and footer frame the one notice of column 0204.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 3);
		// Position 1 skips the list header, so this is the one notice row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("寒假放假通知", ((TextView) row.findViewById(R.id.affiche_title)).getText());
		assertEquals("2027-01-10", ((TextView) row.findViewById(R.id.affiche_date)).getText());

		// The item click goes through the ListView listener, which the screen uses to build the
		// detail intent.
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(affiche).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("公告详情", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
		// The expected URL comes from the school.url system property with its service2.svc segment
		// swapped for news/801. So a base ending in /service2.svc becomes one ending in /news/801.
		assertEquals(System.getProperty("school.url").replace("service2.svc", "news/801"),
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
