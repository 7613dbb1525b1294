/*
 * Exercises voting: the done marks on the vote list, the question screen's ballot, and how a
 * question row recycled by the list keeps each question's choice and text apart. Tests edit the
 * vote's questions in the server rule's data before the question screen loads them. They open that
 * screen from an intent carrying voteId, position and isVoted, then read back the last stored
 * ballot. A ballot's content holds one "question^option^value" piece per answer, such as
 * "11^101^true" for option 101 picked in question 11, or "12^103^带好雨具" for text entered for
 * question 12.
 */
package com.selvabex.app.vote;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoteListActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	private static String voted(ListView list, int position) {
		// Reads the done mark of one vote row, 未投票 or 已投票.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.issend)).getText().toString();
	}

	/** Opens the vote's questions, picks the first option of the first question and submits. */
	private VoteDetailActicity voteFor(Intent intent, String suggestion) throws Exception {
		VoteDetailActicity detail = Robolectric.buildActivity(VoteDetailActicity.class, intent).setup().get();
		ListView questions = (ListView) detail.findViewById(com.gy.record.R.id.listView);
		SchoolServerRule.waitFor(() -> questions.getAdapter().getCount() > 0);
		// The row is built by the adapter but never attached to the list, so a click reaches the
		// ballot only through the listeners the adapter set on it.
		View choice = questions.getAdapter().getView(0, null, questions);
		((ViewGroup) choice.findViewById(R.id.checkGroup)).getChildAt(0).performClick();
		if (suggestion != null) {
			// The suggestion goes into the second question's row, the text question 12 of the
			// first vote.
			View text = questions.getAdapter().getView(1, null, questions);
			((EditText) text.findViewById(R.id.reason_et)).setText(suggestion);
		}
		submit(detail);
		return detail;
	}

	/** Opens the first vote's questions as teacher1 and waits for them. */
	private VoteDetailActicity openFirstVote() throws Exception {
		server.signIn("teacher1", "123456", "2");
		Intent intent = new Intent().putExtra("voteId", "1").putExtra("position", 0).putExtra("isVoted", false);
		VoteDetailActicity detail = Robolectric.buildActivity(VoteDetailActicity.class, intent).setup().get();
		ListView questions = (ListView) detail.findViewById(com.gy.record.R.id.listView);
		SchoolServerRule.waitFor(() -> questions.getAdapter().getCount() > 0);
		return detail;
	}

	/**
	 * Picks an option of the first question, then hands its row to the second question, as the
	 * list does on scrolling, and picks an option there.
	 */
	private static void pickInOneRow(ListView questions, int first, int second) {
		View row = questions.getAdapter().getView(0, null, questions);
		((ViewGroup) row.findViewById(R.id.checkGroup)).getChildAt(first).performClick();
		// Passing the first question's row as the old view makes the adapter rebind that same view
		// to the second question, as a scrolling ListView does. The second click then lands on the
		// rebound row.
		questions.getAdapter().getView(1, row, questions);
		((ViewGroup) row.findViewById(R.id.checkGroup)).getChildAt(second).performClick();
	}

	/** Submits the ballot, waits for the screen to close and returns the last ballot the server keeps. */
	private String submit(VoteDetailActicity detail) throws Exception {
		detail.findViewById(R.id.right_tv).performClick();
		// Submitting first asks for confirmation, and continue_bt gives it.
		ShadowDialog.getLatestDialog().findViewById(R.id.continue_bt).performClick();
		// The screen also closes when the server refuses the ballot, as
		// theServerRefusesASecondBallot shows, so this wait alone does not mean success.
		SchoolServerRule.waitFor(detail::isFinishing);
		JsonArray ballots = server.data.getAsJsonArray("ballots");
		return ballots.get(ballots.size() - 1).getAsJsonObject().get("content").getAsString();
	}

	@Test
	public void aBallotMarksTheVoteAsDone() throws Exception {
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_twenty).performClick();
		VoteListActivity votes = Robolectric.buildActivity(VoteListActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) votes.findViewById(R.id.refresh_lv)).getRefreshableView();
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("未投票", voted(list, 1));
		assertEquals("已投票", voted(list, 2));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent toDetail = shadowOf(votes).getNextStartedActivityForResult().intent;
		VoteDetailActicity detail = voteFor(toDetail, "带好雨具");
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		JsonArray ballots = server.data.getAsJsonArray("ballots");
		String content = ballots.get(ballots.size() - 1).getAsJsonObject().get("content").getAsString();
		// The content is the failure message, so a failing run shows the whole ballot.
		assertTrue(content, content.contains("11^101^true") && content.contains("12^103^带好雨具"));

		// Handing the detail's result back is what turns row 1 to 已投票, without reloading the list.
		shadowOf(votes).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		assertEquals("已投票", voted(list, 1));
	}

	@Test
	public void aQuestionRowReusedForOneWithFewerOptionsTakesItsChoice() throws Exception {
		// A three-option question comes before the two-option one.
		JsonObject vote = server.data.getAsJsonArray("votes").get(0).getAsJsonObject();
		JsonObject time = new JsonObject();
		time.addProperty("id", "10");
		time.addProperty("type", "1");
		time.addProperty("title", "几点出发？");
		JsonArray options = new JsonArray();
		// Three options, 104 to 106, one more than the question that follows has.
		for (String id : new String[]{"104", "105", "106"}) {
			JsonObject option = new JsonObject();
			option.addProperty("id", id);
			option.addProperty("content", "选项" + id);
			options.add(option);
		}
		time.add("list", options);
		JsonArray questions = new JsonArray();
		questions.add(time);
		questions.addAll(vote.getAsJsonArray("questions"));
		vote.add("questions", questions);
		VoteDetailActicity detail = openFirstVote();
		ListView list = (ListView) detail.findViewById(com.gy.record.R.id.listView);
		// This picks option 106 (the third), then reuses the row for question 11, which has two
		// options, and picks 101. The ballot must hold both, so the rebound row must drop its
		// third box and bind to question 11.
		pickInOneRow(list, 2, 0);
		((EditText) list.getAdapter().getView(2, null, list).findViewById(R.id.reason_et)).setText("带好雨具");
		String content = submit(detail);
		assertTrue(content, content.contains("10^106^true") && content.contains("11^101^true"));
	}

	@Test
	public void aQuestionRowReusedForAnotherKeepsTheFirstQuestionsChoice() throws Exception {
		// A second two-option question follows the first.
		JsonArray questions = server.data.getAsJsonArray("votes").get(0).getAsJsonObject().getAsJsonArray("questions");
		// deepCopy leaves question 0's options untouched when the copy's option ids become 201 and
		// 202.
		JsonObject day = questions.get(0).getAsJsonObject().deepCopy();
		day.addProperty("id", "13");
		day.getAsJsonArray("list").get(0).getAsJsonObject().addProperty("id", "201");
		day.getAsJsonArray("list").get(1).getAsJsonObject().addProperty("id", "202");
		// This replaces the text question at index 1, so both questions have two options.
		questions.set(1, day);
		VoteDetailActicity detail = openFirstVote();
		// Option 101 of question 11 is picked, then option 202 of question 13 in the same row. The
		// rebind must leave question 11's choice in place.
		pickInOneRow((ListView) detail.findViewById(com.gy.record.R.id.listView), 0, 1);
		String content = submit(detail);
		assertTrue(content, content.contains("11^101^true") && content.contains("13^202^true"));
	}

	@Test
	public void theServerRefusesASecondBallot() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// As a list loaded before the ballot was cast elsewhere would open it.
		Intent intent = new Intent().putExtra("voteId", "2").putExtra("position", 1).putExtra("isVoted", false);
		voteFor(intent, null);
		assertEquals("已经投过票了,不能重复投票", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.data.getAsJsonArray("ballots").size());
	}

	@Test
	public void aRecycledCommentRowShowsAndKeepsOnlyItsOwnQuestionsText() throws Exception {
		// A second text question, 13, of type "3" with one option 104, follows question 12.
		server.data.getAsJsonArray("votes").get(0).getAsJsonObject().getAsJsonArray("questions").add(new Gson().fromJson(
				"{\"id\": \"13\", \"type\": \"3\", \"title\": \"注意事项\", \"list\": [{\"id\": \"104\", \"content\": \"\"}]}", JsonObject.class));
		VoteDetailActicity detail = openFirstVote();
		ListView questions = (ListView) detail.findViewById(com.gy.record.R.id.listView);
		SchoolServerRule.waitFor(() -> questions.getAdapter().getCount() == 3);
		((ViewGroup) questions.getAdapter().getView(0, null, questions).findViewById(R.id.checkGroup)).getChildAt(0).performClick();
		View row = questions.getAdapter().getView(1, null, questions);
		((EditText) row.findViewById(R.id.reason_et)).setText("带好雨具");
		// The list hands the same row to the next comment question.
		EditText field = (EditText) questions.getAdapter().getView(2, row, questions).findViewById(R.id.reason_et);
		// The rebound row's field must not carry question 12's text over to question 13.
		assertEquals("", field.getText().toString());
		field.setText("早点出发");
		String content = submit(detail);
		// Each text must be stored under its own question and option ids.
		assertTrue(content, content.contains("12^103^带好雨具") && content.contains("13^104^早点出发"));
	}
}
