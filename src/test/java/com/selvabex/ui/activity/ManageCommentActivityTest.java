/*
 * Covers the comment-management screen opened from two OA buttons. oa_three lists the teacher's
 * own comments, and tapping one opens its news item. oa_twelve lists comments for review. There a
 * tap shows a row menu whose buttons release, delete or preview a comment, and each change is
 * checked both in the server's data and in the list. A last test gives the server 11 comments: the
 * 10-row first page loads, one pull-up adds the 11th, and then the pull mode must allow only
 * pulling from the start. The open helper reaches each screen from the intent its OA button
 * recorded.
 */
package com.selvabex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.OaActivity;
import com.selvabex.app.WebActivity;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageCommentActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** Opens the comment screen from an OA button and waits for its rows (list positions count the header). */
	private ListView open(int button, int rows) throws Exception {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(button).performClick();
		ManageCommentActivity comments = Robolectric.buildActivity(ManageCommentActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.refresh_lv)).getRefreshableView();
		// The added 2 are the list's header and footer rows, so waiting for rows + 2 means the
		// whole page is shown.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == rows + 2);
		return list;
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private String status(String id) {
		// Looks the comment up by id in the server's live data. A missing id returns the marker
		// deleted, which the delete check relies on.
		for (com.google.gson.JsonElement e : server.data.getAsJsonArray("comments")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject().get("status").getAsString();
			}
		}
		return "deleted";
	}

	@Test
	public void myCommentsOpenTheirNewsItem() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ListView list = open(R.id.oa_three, 1);
		assertEquals("运动会辛苦了", text(list, 1, R.id.comment_content));
		assertEquals("评论状态:等待审核...", text(list, 1, R.id.comment_state));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		// open() returns only the list, so the activity that started the detail screen is taken
		// from the list's context.
		Intent detail = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("newsId"));
	}

	@Test
	public void theAdministratorReleasesDeletesAndPreviewsComments() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ListView list = open(R.id.oa_twelve, 2);
		ListAdapter rows = list.getAdapter();
		// The newest comment, still waiting: a tap opens its menu, and 发布 releases it.
		View first = rows.getView(1, null, list);
		list.performItemClick(first, 1, 0);
		// A fresh row built with a null convert view shows the adapter's state, proving the tap
		// opened the menu for that position.
		assertEquals(View.VISIBLE, rows.getView(1, null, list).findViewById(R.id.pull_menu_lila).getVisibility());
		first.findViewById(R.id.release_tv).performClick();
		// The server's status turns to 1 first; the row's label is checked after, once the reply
		// has reached the list.
		SchoolServerRule.waitFor(() -> "1".equals(status("2")));
		SchoolServerRule.waitFor(() -> text(list, 1, R.id.comment_state).equals("评论状态:已通过"));

		// Row 2 holds comment 1, the older one; deleting it leaves one comment, so the count drops
		// from 4 to 3.
		rows.getView(2, null, list).findViewById(R.id.delete_tv).performClick();
		SchoolServerRule.waitFor(() -> rows.getCount() == 3);
		assertEquals("deleted", status("1"));

		// After the delete, row 1 is still comment 2, whose preview should open news item 2 in
		// WebActivity.
		rows.getView(1, null, list).findViewById(R.id.preview_tv).performClick();
		Intent web = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("uri_tag").endsWith("/news/2"));
		assertEquals("校园新闻", web.getStringExtra("title_tag"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aShortPageEndsLoadingMore() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// Nine copies with ids 3 to 11 join the two seeded comments, 11 in all. deepCopy gives
		// each copy its own object, so setting its id leaves the first comment unchanged.
		for (int i = 3; i <= 11; i++) {
			JsonObject comment = server.data.getAsJsonArray("comments").get(0).getAsJsonObject().deepCopy();
			comment.addProperty("id", String.valueOf(i));
			server.data.getAsJsonArray("comments").add(comment);
		}
		// Only 10 of the 11 rows are awaited, because that is what the first page shows.
		ListView list = open(R.id.oa_twelve, 10);
		PullToRefreshListView refresh = (PullToRefreshListView) ((android.app.Activity) list.getContext()).findViewById(R.id.refresh_lv);
		// The private refresh listener is taken by reflection so a pull-up can be triggered
		// without a touch gesture.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(refresh)).onPullUpToRefresh(refresh);
		// The second page brings only the 11th comment, fewer than a full page of 10.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 11 + 2);
		// Pulling up again would ask for the same page and add its row twice.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());
	}
}
