/*
 * Robolectric tests for the headmaster's mailbox screens, run against the local test server that
 * SchoolServerRule provides, whose JSON data the tests read and change. Each test opens the
 * mailbox from the OA board and waits for the letter rows that the server's reply fills in. The
 * tests then check what a visitor who has not signed in sees, what writing a letter stores, and
 * what teacher1, signed in with role "2", can do in the management screen. Robolectric does not
 * start activities itself, so each next screen is built from the Intent that the previous screen
 * fired.
 */
package com.selvabex.app.boss;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.OaActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BossBoxActivityTest {

	/**
	 * A fresh rule for each test: data holds the server's JSON state, and server.calls maps call
	 * names to counts, so get returns null for a call that was never made.
	 */
	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** The mailbox, opened from the OA board, once it shows the given number of letters. */
	private BossBoxActivity openMailbox(int letters) throws Exception {
		// setup() runs the create, start and resume steps, so the board's views exist and can be
		// clicked.
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_seven).performClick();
		// Building from the fired Intent keeps whatever extras the board attached, just as a real
		// start would.
		BossBoxActivity box = Robolectric.buildActivity(BossBoxActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		// Rows arrive only after the server replies, so returning before this wait would leave a
		// list holding just its extra views.
		waitForRows(box, letters);
		return box;
	}

	/** Waits until the list holds the given rows besides its header and footer views. */
	private static ListView waitForRows(android.app.Activity screen, int rows) throws Exception {
		// The adapter of a PullToRefreshListView counts header and footer views as items, so
		// subtracting both leaves only letters; waiting for 1 means one letter, whatever the extra
		// views are.
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.refresh_lv)).getRefreshableView();
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount()
				- list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the server's letters array linearly by id and returns null when no letter has it,
	 * which the deletion check further down relies on.
	 */
	private JsonObject letter(String id) {
		JsonArray letters = server.data.getAsJsonArray("letters");
		for (int i = 0; i < letters.size(); i++) {
			if (letters.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
				return letters.get(i).getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void aGuestReadsTheReleasedLettersWithTheirReplies() throws Exception {
		// The seeded data holds two letters, but the public list shows one: the released letter.
		BossBoxActivity box = openMailbox(1);
		ListView list = ((PullToRefreshListView) box.findViewById(R.id.refresh_lv)).getRefreshableView();
		// Adapter position 2 is where this list binds its first letter, after its leading views.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("留言内容:希望增加课后托管时间", text(row, R.id.words_content));
		assertEquals("校长回复:已在研究，下学期开始试行", text(row, R.id.reply_content));
		assertEquals(View.GONE, box.findViewById(R.id.right_tv).getVisibility());
		// A visitor who has not signed in causes no isBoss call, and the manage button stays
		// hidden.
		assertNull(server.server.calls.get("isBoss"));

		// The item click opens a detail dialog whose reply is loaded separately, so the reply text
		// is awaited before the letter text is checked.
		list.performItemClick(row, 2, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		SchoolServerRule.waitFor(() -> "已在研究，下学期开始试行".equals(text(detail.getWindow().getDecorView(), R.id.reply_tv)));
		assertEquals("希望增加课后托管时间", text(detail.getWindow().getDecorView(), R.id.letter_tv));
	}

	@Test
	public void aLetterWaitsForRelease() throws Exception {
		BossBoxActivity box = openMailbox(1);
		// letter_edit_tv starts LetterEditActivity; its Intent is taken from the mailbox's shadow.
		box.findViewById(R.id.letter_edit_tv).performClick();
		LetterEditActivity edit = Robolectric.buildActivity(LetterEditActivity.class,
				shadowOf(box).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.name_et)).setText("张家长");
		((EditText) edit.findViewById(R.id.mail_et)).setText("zhang@example.com");
		((EditText) edit.findViewById(R.id.content_et)).setText("建议开设围棋课");
		edit.findViewById(R.id.right_tv).performClick();
		// Sending is asynchronous, and the edit screen finishes once the server has accepted the
		// letter, so finishing marks the point to check the toast.
		SchoolServerRule.waitFor(edit::isFinishing);
		assertEquals("留言成功,请等待审核", ShadowToast.getTextOfLatestToast());
		// The new letter is stored as w3 after the two seeded ones, with status "0", the held
		// state that the release step later turns into "1".
		JsonObject letter = letter("w3");
		assertEquals("建议开设围棋课", letter.get("words_content").getAsString());
		assertEquals("0", letter.get("status").getAsString());
		// Reopening still waits for exactly one row, so the held letter is not listed yet.
		openMailbox(1);
	}

	@Test
	public void anEmptyLetterIsRefused() throws Exception {
		BossBoxActivity box = openMailbox(1);
		box.findViewById(R.id.letter_edit_tv).performClick();
		LetterEditActivity edit = Robolectric.buildActivity(LetterEditActivity.class,
				shadowOf(box).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.name_et)).setText("张家长");
		// With only the name filled in, the content check stops the submission on the spot: no
		// "words" call is made and the letters array keeps its two entries.
		edit.findViewById(R.id.right_tv).performClick();
		assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
		assertNull(server.server.calls.get("words"));
		assertEquals(2, server.data.getAsJsonArray("letters").size());
	}

	@Test
	public void theHeadmasterRepliesReleasesAndDeletes() throws Exception {
		// With the signed-in role, the mailbox asks the server for rights, and right_tv becomes
		// visible only after that reply, hence the wait below.
		server.signIn("teacher1", "123456", "2");
		BossBoxActivity box = openMailbox(1);
		SchoolServerRule.waitFor(() -> box.findViewById(R.id.right_tv).getVisibility() == View.VISIBLE);
		box.findViewById(R.id.right_tv).performClick();
		ManageBoxActivity manage = Robolectric.buildActivity(ManageBoxActivity.class,
				shadowOf(box).getNextStartedActivity()).setup().get();
		// The management list shows both letters, released or not, so it waits for 2 rows where
		// the public list showed 1.
		ListView list = waitForRows(manage, 2);
		// The newest letter, still forbidden from showing, first.
		View waiting = list.getAdapter().getView(1, null, list);
		assertEquals("当前状态:禁止", text(waiting, R.id.status_tv));

		// The reply button opens a dialog with an edit field; its OK sends the text, and the toast
		// "回复成功" confirms the server accepted it.
		waiting.findViewById(R.id.reply_tv).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.popu_edit)).setText("下月起每周增加两道新菜");
		reply.findViewById(R.id.popu_ok).performClick();
		SchoolServerRule.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

		waiting.findViewById(R.id.release_tv).performClick();
		// The server changes the letter before its reply reaches the screen, and the screen takes
		// no other action until then, so the wait is for the screen.
		SchoolServerRule.waitFor(() -> "当前状态:发布".equals(text(list.getAdapter().getView(1, null, list), R.id.status_tv)));
		// Releasing sets the stored status from "0" to "1", the state the public list shows.
		assertEquals("1", letter("w2").get("status").getAsString());
		// Position 2 holds the older letter, w1, once the released one sits at 1; deleting it
		// removes it from the server data, so letter("w1") turns null.
		list.getAdapter().getView(2, null, list).findViewById(R.id.delete_tv).performClick();
		SchoolServerRule.waitFor(() -> letter("w1") == null);

		// Leaving opens the mailbox, which now shows the released letter with its reply.
		manage.finish();
		BossBoxActivity again = Robolectric.buildActivity(BossBoxActivity.class,
				shadowOf(manage).getNextStartedActivity()).setup().get();
		ListView letters = waitForRows(again, 1);
		View row = letters.getAdapter().getView(2, null, letters);
		assertEquals("留言内容:食堂菜品可以更丰富些", text(row, R.id.words_content));
		assertEquals("校长回复:下月起每周增加两道新菜", text(row, R.id.reply_content));
	}
}
