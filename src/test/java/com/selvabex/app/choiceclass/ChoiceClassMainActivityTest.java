/*
 * Robolectric tests for elective course enrolment. A student opens the electives from the OA
 * board, and the main screen loads one tab per week, each tab a fragment holding a RecyclerView of
 * courses. Enrolment is tried from a row's state button and from the detail screen. The tests
 * change the server's elective_courses data behind the screen to check the refusal of full courses
 * and the detail screen's refresh from the server. A teacher is turned away at the board itself.
 */
package com.selvabex.app.choiceclass;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceClassMainActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** Opens the electives from the OA board as a student does. */
	private ChoiceClassMainActivity open() throws Exception {
		// Role "1" is the student sign-in the electives accept; the last test shows role "2"
		// refused.
		server.signIn("student1", "654321", "1");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_twenty_six).performClick();
		final ChoiceClassMainActivity main = Robolectric.buildActivity(ChoiceClassMainActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		// Both the tabs and the first week's two courses come from server replies, so the wait
		// covers both before any test reads a row.
		SchoolServerRule.waitFor(() -> ((TabLayout) main.findViewById(R.id.choice_tab)).getTabCount() == 2
				&& list(main, 0).getAdapter().getItemCount() == 2);
		return main;
	}

	private static RecyclerView list(ChoiceClassMainActivity main, int week) {
		// Relies on the fragment manager listing the week fragments in tab order, index 0 being
		// the first week.
		Fragment fragment = main.getSupportFragmentManager().getFragments().get(week);
		return (RecyclerView) fragment.getView().findViewById(R.id.choice_fragment_recycler);
	}

	/** A course row as the week's list binds it. */
	private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
		// A RecyclerView binds view holders only during layout; measuring with spec 0
		// (UNSPECIFIED, size 0) and laying out at 480x2000 binds the visible rows, so each call
		// rereads freshly bound text, and findViewHolderForAdapterPosition returns null for a
		// position not laid out.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list.findViewHolderForAdapterPosition(position);
	}

	private static String text(RecyclerView.ViewHolder row, int id) {
		return ((TextView) row.itemView.findViewById(id)).getText().toString();
	}

	@Test
	public void aStudentEnrolsFromTheWeekListAndFromTheDetail() throws Exception {
		final ChoiceClassMainActivity main = open();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.choice_tab);
		assertEquals("第一周", tabs.getTabAt(0).getText());
		assertEquals("第二周", tabs.getTabAt(1).getText());
		final RecyclerView week1 = list(main, 0);
		assertEquals("书法", text(row(week1, 0), R.id.choice_fragment_title));
		// Enrolled over capacity: one student of 20, which becomes "2/20" after this student
		// enrols.
		assertEquals("1/20", text(row(week1, 0), R.id.choice_fragment_num));
		row(week1, 0).itemView.findViewById(R.id.choice_fragment_state).performClick();
		SchoolServerRule.waitFor(() -> "已选课".equals(text(row(week1, 0), R.id.choice_fragment_state)));
		assertEquals("选课成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2/20", text(row(week1, 0), R.id.choice_fragment_num));

		// The second week's course, enrolled from its detail.
		tabs.getTabAt(1).select();
		// The second week's list fills only after its tab is selected and its own request returns,
		// hence the wait for its single course.
		final RecyclerView week2 = list(main, 1);
		SchoolServerRule.waitFor(() -> week2.getAdapter().getItemCount() == 1);
		row(week2, 0).itemView.performClick();
		// A row tap starts the detail for a result and passes the week's tab text as "name_tag".
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("第二周", intent.getStringExtra("name_tag"));
		// The room changed after the list was loaded, so the detail shows when the server's copy of
		// the course has reached it; a later tap must not race with that reply.
		server.data.getAsJsonArray("elective_courses").get(2).getAsJsonObject().addProperty("address", "新音乐室");
		final ChoiceDetailActivity detail = Robolectric.buildActivity(ChoiceDetailActivity.class, intent).setup().get();
		final TextView address = (TextView) detail.findViewById(R.id.choice_detail_address);
		SchoolServerRule.waitFor(() -> "新音乐室".equals(address.getText().toString()));
		// The refreshed room proves the detail asked get_elective_course_by_id rather than reusing
		// the list's copy.
		assertTrue(server.server.calls.containsKey("get_elective_course_by_id"));
		final TextView state = (TextView) detail.findViewById(R.id.choice_detail_state);
		assertEquals("合唱", ((TextView) detail.findViewById(R.id.choice_detail_title)).getText().toString());
		assertEquals("选课", state.getText().toString());
		state.performClick();
		SchoolServerRule.waitFor(() -> "已选课".equals(state.getText().toString()));
		assertEquals("1/30", ((TextView) detail.findViewById(R.id.choice_detail_num)).getText().toString());
		// Enrolment adds the student's id to the course's students array, and the detail count
		// goes from 0 to "1/30".
		assertEquals("[\"student1\"]", server.data.getAsJsonArray("elective_courses").get(2).getAsJsonObject().get("students").toString());
	}

	@Test
	public void aFullCourseRefusesTheEnrolment() throws Exception {
		final ChoiceClassMainActivity main = open();
		final RecyclerView week1 = list(main, 0);
		// A full course shows its state and its button sends nothing.
		assertEquals("人数已满", text(row(week1, 1), R.id.choice_fragment_state));
		// The full course's button makes no add_elective_course call at all.
		row(week1, 1).itemView.findViewById(R.id.choice_fragment_state).performClick();
		assertFalse(server.server.calls.containsKey("add_elective_course"));

		// The last seats go while the list still shows them free: the server refuses.
		JsonArray students = server.data.getAsJsonArray("elective_courses").get(0).getAsJsonObject().getAsJsonArray("students");
		for (int i = 0; i < 19; i++) {
			students.add("other" + i);
		}
		row(week1, 0).itemView.findViewById(R.id.choice_fragment_state).performClick();
		// The progress dialog shows first; the answer comes in an AlertDialog.
		AlertDialog dialog = SchoolServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				? (AlertDialog) ShadowDialog.getLatestDialog() : null);
		// waitFor gives back the lambda's value, which stays null until the latest dialog is the
		// AlertDialog rather than the progress dialog.
		assertEquals("人数已满，选课失败", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Confirming the refusal makes the row reload, showing the full state and the server's
		// "20/20".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SchoolServerRule.waitFor(() -> "人数已满".equals(text(row(week1, 0), R.id.choice_fragment_state)));
		assertEquals("20/20", text(row(week1, 0), R.id.choice_fragment_num));
	}

	@Test
	public void aTeacherIsRefusedAtTheElectives() throws Exception {
		// A teacher sign-in, role "2", is rejected by the board before any electives screen
		// starts.
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_twenty_six).performClick();
		assertEquals("请登录学生用户！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(oa).getNextStartedActivity());
	}
}
