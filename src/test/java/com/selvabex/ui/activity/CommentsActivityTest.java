/*
 * Opens the comments of news item 1 against the stub server, checks the one released comment, and
 * writes new ones through the comment dialog. A written comment must reach the server's data with
 * status 0. Reopening the list after that must still show the same count, so a pending comment
 * stays out of the list. Text made only of spaces must be refused before any request is sent.
 */
package com.selvabex.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** Opens the comments of news item 1 and waits until its first page is shown. */
	private static ListView openComments() throws Exception {
		Intent intent = new Intent().putExtra("newsId", "1");
		final CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
		final PullToRefreshListView refresh = (PullToRefreshListView) comments.findViewById(R.id.refresh_lv);
		// The lambda yields a Boolean, so waitFor goes on until isRefreshing() turns false, that
		// is, until the first load has ended.
		SchoolServerRule.waitFor(() -> !refresh.isRefreshing());
		return refresh.getRefreshableView();
	}

	private static Dialog writeComment(ListView list, String text) {
		list.getRootView().findViewById(R.id.write_comment_iv).performClick();
		// The dialog just opened by the click is the latest one, so its edit field and OK button
		// can be reached.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.popu_edit)).setText(text);
		dialog.findViewById(R.id.popu_ok).performClick();
		return dialog;
	}

	@Test
	public void showsTheReleasedCommentsAndANewOneWaitsForApproval() throws Exception {
		server.signIn("student1", "654321", "1");
		ListView list = openComments();
		// The pull header and footer frame the one released comment.
		assertEquals(3, list.getAdapter().getCount());
		// Position 1 skips the pull header to reach the only comment.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("李小明", ((TextView) row.findViewById(R.id.comment_title)).getText());
		assertEquals("开学典礼很精彩", ((TextView) row.findViewById(R.id.comment_content)).getText());

		Dialog dialog = writeComment(list, "典礼很隆重");
		SchoolServerRule.waitFor(() -> "评论成功,正在审核中...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		JsonArray stored = server.data.getAsJsonArray("comments");
		// The new comment is taken as the array's last element, so the server must append it.
		JsonObject added = stored.get(stored.size() - 1).getAsJsonObject();
		assertEquals("典礼很隆重", added.get("content").getAsString());
		assertEquals("李小明", added.get("name").getAsString());
		assertEquals("0", added.get("status").getAsString());
		// Still 3 rows, header and footer plus the old comment, so the pending one isn't listed.
		assertEquals(3, openComments().getAdapter().getCount());
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		server.signIn("student1", "654321", "1");
		// Two spaces test that whitespace-only text counts as empty.
		Dialog dialog = writeComment(openComments(), "  ");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// No entry under sendrep in the server's call map means the refused comment was never
		// sent.
		assertNull(server.server.calls.get("sendrep"));
	}
}
