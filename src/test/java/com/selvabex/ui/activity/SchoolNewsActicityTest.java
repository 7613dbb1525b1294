/*
 * Opens the news screen for column 0202 under Robolectric against the rule's replacement server,
 * waits for its pull-to-refresh list to fill, then checks the row count, the first item's title
 * and that the news list was fetched once.
 */
package com.selvabex.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SchoolNewsActicityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void theSchoolNewsColumnLoadsItsRowsOnOpening() throws Exception {
		Intent intent = new Intent().putExtra("menuid", "0202").putExtra("title", "校园新闻");
		final SchoolNewsActicity news = Robolectric.buildActivity(SchoolNewsActicity.class, intent).setup().get();
		final ListView list = SchoolServerRule.waitFor(() -> {
			PullToRefreshListView refresh = (PullToRefreshListView) news.findViewById(R.id.refresh_lv);
			// The list's header and footer rows are there before any data arrives, so a count
			// above 2 is what shows the news rows have been added.
			return refresh != null && refresh.getRefreshableView().getAdapter().getCount() > 2
					? refresh.getRefreshableView() : null;
		});
		// The pull header and footer frame the five news items of column 0202.
		assertEquals(7, list.getAdapter().getCount());
		list.layout(0, 0, 480, 2000);
		assertEquals("开学典礼", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_title)).getText());
		// The rule's server counts requests by method name, so 1 shows that opening the screen
		// asked for the list only once.
		assertEquals(1, (int) server.server.calls.get("getnewslist"));
	}
}
