/*
 * Robolectric tests drive the news-management screens against the fake school server that
 * SchoolServerRule provides, and check both the UI and the data the server holds. In the first
 * test a signed-in teacher goes from the OA grid to the column list and into one column's admin
 * list. There the teacher toggles an item, deletes it after confirming, and opens another item in
 * the web view. The second test taps load-more and then pulls down before that page arrives. Every
 * step waits on SchoolServerRule.waitFor for asynchronous replies before asserting, and status
 * reads back what the server now stores for an item.
 */
package com.selvabex.app.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.app.OaActivity;
import com.selvabex.app.WebActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.xlist.xlist.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageNewsActivityTest {

	/**
	 * JUnit builds a new test instance, and with it a new rule, for each test method; both tests
	 * call signIn before building any screen.
	 */
	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/**
	 * Finds one item in the server's news array by news_id. An entry with no status field counts
	 * as published, "1", and an id no longer in the array yields "deleted", which is how the
	 * delete step below is confirmed.
	 */
	private static String status(SchoolServerRule server, String newsId) {
		for (com.google.gson.JsonElement e : server.data.getAsJsonArray("news")) {
			JsonObject news = e.getAsJsonObject();
			if (news.get("news_id").getAsString().equals(newsId)) {
				return news.has("status") ? news.get("status").getAsString() : "1";
			}
		}
		return "deleted";
	}

	@Test
	public void aTeacherForbidsDeletesAfterConfirmingAndOpensTheColumnsItems() throws Exception {
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_eleven).performClick();
		ManageNewsActivity manage = Robolectric.buildActivity(ManageNewsActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		ListView columns = (ListView) manage.findViewById(R.id.manage_news_list);
		// Seven column rows come from the server data; the title check then pins which column sits
		// at position 1, the one opened next.
		SchoolServerRule.waitFor(() -> columns.getAdapter().getCount() == 7);
		assertEquals("校园新闻", ((TextView) columns.getAdapter().getView(1, null, columns)
				.findViewById(R.id.item_title)).getText().toString());
		// Clicking position 1 records an intent to start AdminNewsActivity, and that intent is
		// passed into a new controller because Robolectric does not launch started activities
		// itself.
		columns.performItemClick(null, 1, 0);

		AdminNewsActivity admin = Robolectric.buildActivity(AdminNewsActivity.class,
				shadowOf(manage).getNextStartedActivity()).setup().get();
		XListView list = (XListView) admin.findViewById(R.id.refresh_lv);
		// XListView wraps its adapter in a HeaderViewListAdapter, so row counts and row views are
		// read from the wrapped adapter to match data rows only.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		SchoolServerRule.waitFor(() -> rows.getCount() == 5);
		// Newest first; a published item offers 禁止.
		TextView title = (TextView) rows.getView(0, null, list).findViewById(R.id.item_title);
		assertEquals("冬季长跑", title.getText().toString());
		TextView toggle = (TextView) rows.getView(0, null, list).findViewById(R.id.no);
		assertEquals("禁止", toggle.getText().toString());
		toggle.performClick();
		// The toggle reaches the server asynchronously, so the test waits first for the stored
		// status "0" and then for the row's label to change to 发布.
		SchoolServerRule.waitFor(() -> "0".equals(status(server, "5")));
		SchoolServerRule.waitFor(() -> "发布".equals(((TextView) rows.getView(0, null, list)
				.findViewById(R.id.no)).getText().toString()));

		// Delete asks first and sends nothing until confirmed.
		rows.getView(0, null, list).findViewById(R.id.yes).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// A single installNewsStatu call so far, the one the toggle made, shows that opening the
		// dialog sent nothing.
		assertEquals(1, (int) server.server.calls.get("installNewsStatu"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After confirming, the wrapped adapter drops from five rows to four and the item is gone
		// from the server data.
		SchoolServerRule.waitFor(() -> rows.getCount() == 4);
		assertEquals("deleted", status(server, "5"));

		// A row opens the item's page.
		list.performItemClick(null, 1, 0);
		// Position 1 is counted in the XListView's own numbering, headers included; the started
		// intent carries that row's title and a URL ending in its news id.
		Intent web = shadowOf(admin).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("读书月", web.getStringExtra("title_tag"));
		assertTrue(web.getStringExtra("uri_tag").endsWith("/news/4"));
	}

	@Test
	public void aPullWhileMoreIsLoadingKeepsTheRowsTheButtonsActOn() throws Exception {
		server.signIn("teacher1", "123456", "2");
		AdminNewsActivity admin = Robolectric.buildActivity(AdminNewsActivity.class, new Intent()
				.putExtra("title", "校园新闻").putExtra("id", "0202").putExtra("type", "school")).setup().get();
		XListView list = (XListView) admin.findViewById(R.id.refresh_lv);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		SchoolServerRule.waitFor(() -> rows.getCount() == 5);
		// 查看更多, then a pull down before that page arrives.
		((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// A down, a 500-pixel drag and an up, all stamped with the same time, make the XListView
		// run its pull-to-refresh while the load-more request may still be out.
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 500, 0));
		// The toggle on row 0 must still act on item 5 after the refresh replaces the rows, and
		// the server's stored status shows that it did.
		rows.getView(0, null, list).findViewById(R.id.no).performClick();
		SchoolServerRule.waitFor(() -> "0".equals(status(server, "5")));
	}
}
