/*
 * Robolectric tests for the admin side of late records: confirming or deleting cancel requests,
 * adding records for teachers picked through the contacts and search screens, and how ticks in the
 * contacts behave across paging and refresh. The list helpers come from LateMainActivityTest.
 * Screens that return results are chained by hand: the caller's started-for-result Intent builds
 * the child, the caller is paused, and the child's result goes back through receiveResult before
 * the caller is resumed, as Android would do.
 */
package com.selvabex.app.late;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.view.textView.FlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.selvabex.app.late.LateMainActivityTest.clickMenu;
import static com.selvabex.app.late.LateMainActivityTest.loadMore;
import static com.selvabex.app.late.LateMainActivityTest.pickDate;
import static com.selvabex.app.late.LateMainActivityTest.record;
import static com.selvabex.app.late.LateMainActivityTest.rows;
import static com.selvabex.app.late.LateMainActivityTest.text;
import static com.selvabex.app.late.LateMainActivityTest.waitForRecords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LateAdminActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/**
	 * Opens the set dialog of the record with this date and presses one button; in the admin list,
	 * positive confirms the cancel request and negative deletes the record, as the first test
	 * checks; a date with no row makes record return null.
	 */
	private static void tapSetAndChoose(RecyclerView list, String date, int button) {
		record(list, date, null).findViewById(R.id.late_item_set).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void theAdminConfirmsOneCancelRequestAndDeletesAnother() throws Exception {
		server.signIn("teacher1", "123456", "2");
		LateAdminActivity admin = Robolectric.buildActivity(LateAdminActivity.class).setup().get();
		RecyclerView list = (RecyclerView) admin.findViewById(R.id.late_admin_recycler);
		// The admin list shows the records of every teacher, five here, not only the signed-in
		// teacher's own.
		waitForRecords(list, 5);
		assertEquals("迟到人员：李老师", text(record(list, "2026/10/20", null), R.id.late_item_admin_name));
		assertEquals(View.GONE, record(list, "2026/11/05", null).findViewById(R.id.late_item_set).getVisibility());

		tapSetAndChoose(list, "2026/10/20", DialogInterface.BUTTON_POSITIVE);
		SchoolServerRule.waitFor(() -> "已确认".equals(text(record(list, "2026/10/20", null), R.id.late_item_state)));

		tapSetAndChoose(list, "2026/11/03", DialogInterface.BUTTON_NEGATIVE);
		// Deleting takes the count from 5 to 4, both on screen and in the server's late_records.
		waitForRecords(list, 4);
		assertNull(record(list, "2026/11/03", null));
		assertEquals(4, server.data.getAsJsonArray("late_records").size());
	}

	@Test
	public void addingPeopleFromTheDepartmentsAndTheSearchShowsTheirNewRecords() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// The controllers are kept so each screen can be paused while a child covers it and
		// resumed once the child's result is delivered.
		ActivityController<LateAdminActivity> adminController = Robolectric.buildActivity(LateAdminActivity.class).setup();
		LateAdminActivity admin = adminController.get();
		RecyclerView list = (RecyclerView) admin.findViewById(R.id.late_admin_recycler);
		waitForRecords(list, 5);
		clickMenu(admin, "添加");
		Intent addIntent = shadowOf(admin).getNextStartedActivityForResult().intent;
		adminController.pause();
		ActivityController<LateAddActivity> addController = Robolectric.buildActivity(LateAddActivity.class, addIntent).setup();
		LateAddActivity add = addController.get();

		// Contacts: open 语文组 and tick 李老师.
		add.findViewById(R.id.late_add_name_layout).performClick();
		Intent contactsIntent = shadowOf(add).getNextStartedActivityForResult().intent;
		addController.pause();
		ActivityController<LateContactsActivity> contactsController = Robolectric.buildActivity(LateContactsActivity.class, contactsIntent).setup();
		LateContactsActivity contacts = contactsController.get();
		RecyclerView teachers = (RecyclerView) contacts.findViewById(R.id.late_contact_recycler);
		// Six rows once the contacts reply arrives; the taps below rely on that order of group and
		// teacher rows.
		SchoolServerRule.waitFor(() -> teachers.getAdapter().getItemCount() == 6);
		rows(teachers).get(0).findViewById(R.id.contact_group_layout).performClick();
		rows(teachers).get(2).findViewById(R.id.contact_child_checked).performClick();

		// Search: "zls" (张老师 in pinyin initials) finds one teacher; tick it.
		contacts.findViewById(R.id.search_tv).performClick();
		Intent searchIntent = shadowOf(contacts).getNextStartedActivityForResult().intent;
		contactsController.pause();
		SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class, searchIntent).setup().get();
		// Before anything is typed, the search shows every teacher.
		RecyclerView found = (RecyclerView) search.findViewById(R.id.contact_search_recycler);
		// getChildCount counts the rows laid out, four before any text is typed.
		SchoolServerRule.waitFor(() -> found.getChildCount() == 4);
		// The text is set inside the polled condition, so filtering runs again on each poll until
		// it yields exactly one teacher.
		SchoolServerRule.waitFor(() -> {
			((EditText) search.findViewById(R.id.clear_et)).setText("zls");
			return ((RecyclerView) search.findViewById(R.id.contact_search_recycler)).getAdapter().getItemCount() == 1;
		});
		rows((RecyclerView) search.findViewById(R.id.contact_search_recycler)).get(0).findViewById(R.id.contact_child_checked).performClick();
		clickMenu(search, "确定");
		// The search's confirmed result reaches the contacts screen just as onActivityResult would
		// bring it, before the contacts screen is resumed.
		shadowOf(contacts).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		contactsController.resume();

		clickMenu(contacts, "确定");
		Intent chosen = shadowOf(contacts).getResultIntent();
		// Both picks, one from the department and one from the search, come back as one
		// comma-separated id string.
		assertEquals("102,103", chosen.getStringExtra("id_tag"));
		shadowOf(add).receiveResult(contactsIntent, Activity.RESULT_OK, chosen);
		addController.resume();
		// One name chip for each chosen teacher.
		assertEquals(2, ((FlowLayout) add.findViewById(R.id.late_add_names)).getChildCount());

		// DatePicker months count from zero, so month 11 is December and the record shows
		// 2026/12/10.
		pickDate(add.findViewById(R.id.late_add_time_layout), 2026, 11, 10);
		clickMenu(add, "提交");
		SchoolServerRule.waitFor(add::isFinishing);
		shadowOf(admin).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		adminController.resume();
		// Five records plus one for each of the two teachers picked makes seven.
		waitForRecords(list, 7);
		assertTrue(text(record(list, "2026/12/10", "李老师"), R.id.late_item_name).endsWith("王老师"));
		assertEquals("未确认", text(record(list, "2026/12/10", "张老师"), R.id.late_item_state));
	}

	private static boolean ticked(RecyclerView teachers, int row, int box) {
		return ((CheckedTextView) rows(teachers).get(row).findViewById(box)).isChecked();
	}

	@Test
	public void theTicksStayAtTheEndOfTheContactsAndARefreshShowsTheNewListsHeaders() throws Exception {
		server.signIn("teacher1", "123456", "2");
		LateContactsActivity contacts = Robolectric.buildActivity(LateContactsActivity.class).setup().get();
		RecyclerView teachers = (RecyclerView) contacts.findViewById(R.id.late_contact_recycler);
		SchoolServerRule.waitFor(() -> teachers.getAdapter().getItemCount() == 6);
		rows(teachers).get(0).findViewById(R.id.contact_group_checked).performClick();
		// Loading another page must not clear the ticks; nothing on screen changes when they stay,
		// so the test simply lets a second pass before checking.
		loadMore(teachers);
		long end = System.currentTimeMillis() + 1000;
		SchoolServerRule.waitFor(() -> System.currentTimeMillis() > end);
		assertTrue(ticked(teachers, 0, R.id.contact_group_checked) && ticked(teachers, 2, R.id.contact_child_checked));

		// Pulling down loads the list afresh, with nobody ticked.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(contacts.findViewById(R.id.late_contact_swip))).onRefresh();
		// After the refresh, the child tick clears first; then neither group row stays ticked.
		SchoolServerRule.waitFor(() -> !ticked(teachers, 2, R.id.contact_child_checked));
		assertFalse(ticked(teachers, 0, R.id.contact_group_checked) || ticked(teachers, 3, R.id.contact_group_checked));
	}
}
