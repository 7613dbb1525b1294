/*
 * Tests for a teacher's own late-record list, together with static helpers that
 * LateAdminActivityTest reuses: opening an OA entry, reading and clicking the custom title-bar
 * menu, laying out a RecyclerView to reach its rows, finding a record by date and person, starting
 * load-more, picking dates and running the date-range filter screen. The tests cover cancelling an
 * unconfirmed record, filtering by range, reloading a page that failed, refusing a reversed range,
 * and hiding management from users without the right. Dates go in with zero-based months and show
 * as one month later.
 */
package com.selvabex.app.late;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LateMainActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** Taps an OA entry twice (the first tap fetches the rights) and returns the screen it opens. */
	public static Intent openFromOa(int entry) throws Exception {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(entry).performClick();
		// The second tap is made only after the rights toast, because the first tap does not start
		// the screen; the Intent it fired is returned so the caller can build the activity.
		SchoolServerRule.waitFor(() -> "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
		oa.findViewById(entry).performClick();
		return shadowOf(oa).getNextStartedActivity();
	}

	/** The texts of the title bar's menu items. */
	public static List<String> menus(Activity activity) {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.sqtoolbar_menu);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			texts.add(((TextView) menu.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	public static void clickMenu(Activity activity, String text) {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.sqtoolbar_menu);
		// An absent text gives indexOf -1, getChildAt(-1) then returns null, and the click throws
		// a NullPointerException.
		menu.getChildAt(menus(activity).indexOf(text)).performClick();
	}

	/** Lays the list out and returns its rows (header, records, footer). */
	public static List<View> rows(RecyclerView list) {
		// Exact specs of 480x4000 make the list lay out all its rows, header and footer included;
		// a row beyond that height would not become a child and would be left out.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The record row of the given date and late person (any person when null). */
	public static View record(RecyclerView list, String date, String person) {
		for (View row : rows(list)) {
			// Rows without late_item_time, the header and footer, are skipped; endsWith is used
			// because the shown texts carry a label prefix such as "迟到日期：".
			if (row.findViewById(R.id.late_item_time) != null && text(row, R.id.late_item_time).endsWith(date)
					&& (person == null || text(row, R.id.late_item_admin_name).endsWith(person))) {
				return row;
			}
		}
		return null;
	}

	/** Waits until the list shows this many records (header and footer not counted). */
	public static void waitForRecords(RecyclerView list, int count) throws Exception {
		// Two extra items, header and footer, so waiting for 0 records waits for an adapter count
		// of 2.
		SchoolServerRule.waitFor(() -> list.getAdapter().getItemCount() == count + 2);
	}

	/** Scrolling up to the end of the list: runs the list's load-more listener, as that scroll does. */
	public static void loadMore(RecyclerView list) throws Exception {
		// The listener is read from RecyclerView's private mScrollListener field and cast to the
		// app's endless listener; a list holding any other listener fails the cast.
		Field listener = RecyclerView.class.getDeclaredField("mScrollListener");
		listener.setAccessible(true);
		((EndlessRecyclerOnScrollListener) listener.get(list)).onLoadMore();
	}

	public static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so (2026, 9, 31) is 31 October, shown as 2026/10/31.
		dialog.updateDate(year, month, day);
		// Idling the main looper runs the queued button handling, so the next click on the screen
		// is accepted.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button and ButterKnife's re-enabling of clicks both run from the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps the list's header row, picks the range in LateParamsActivity (or "all" when start is
	 * null) and hands its result back to the list screen, as Android does.
	 */
	public static void filter(ActivityController<? extends Activity> list, RecyclerView recycler, int[] start, int[] end) {
		// The header is row 0, and its name view starts LateParamsActivity for a result.
		rows(recycler).get(0).findViewById(R.id.late_top_name).performClick();
		Intent intent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
		assertEquals(LateParamsActivity.class.getName(), intent.getComponent().getClassName());
		list.pause();
		LateParamsActivity params = Robolectric.buildActivity(LateParamsActivity.class, intent).setup().get();
		// A null start selects "all", and end is not read.
		if (start == null) {
			params.findViewById(R.id.late_params_all).performClick();
		} else {
			pickDate(params.findViewById(R.id.late_params_start), start[0], start[1], start[2]);
			pickDate(params.findViewById(R.id.late_params_end), end[0], end[1], end[2]);
			clickMenu(params, "提交");
		}
		// Both ways out finish the params screen at once, so its result is ready to deliver.
		assertTrue(params.isFinishing());
		shadowOf(list.get()).receiveResult(intent, Activity.RESULT_OK, shadowOf(params).getResultIntent());
		list.resume();
	}

	@Test
	public void myRecordsOpenFromTheOaBoardAndAnUnconfirmedOneCanBeCancelled() throws Exception {
		server.signIn("teacher1", "123456", "2");
		Intent intent = openFromOa(R.id.oa_thirteen);
		assertEquals(LateMainActivity.class.getName(), intent.getComponent().getClassName());
		LateMainActivity late = Robolectric.buildActivity(LateMainActivity.class, intent).setup().get();
		RecyclerView list = (RecyclerView) late.findViewById(R.id.late_recycler);
		// Only teacher1's own two records, newest first, under the header "全部".
		waitForRecords(list, 2);
		assertEquals("全部", text(rows(list).get(0), R.id.late_top_tag));
		View confirmed = record(list, "2026/10/15", null);
		assertEquals("已确认", text(confirmed, R.id.late_item_state));
		assertEquals(View.GONE, confirmed.findViewById(R.id.late_item_set).getVisibility());

		record(list, "2026/09/08", null).findViewById(R.id.late_item_set).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		SchoolServerRule.waitFor(() -> "申请取消中".equals(text(record(list, "2026/09/08", null), R.id.late_item_state)));
		assertEquals(2, (int) server.server.calls.get("get_late_list"));

		// teacher1 has the late right, so the management menu is offered.
		clickMenu(late, "迟到管理");
		assertEquals(LateAdminActivity.class.getName(), shadowOf(late).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHeaderFiltersByADateRangeOrShowsAll() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ActivityController<LateMainActivity> controller = Robolectric.buildActivity(LateMainActivity.class).setup();
		RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.late_recycler);
		waitForRecords(list, 2);

		// Months 9 to 9 mean 1 to 31 October; only the 2026/10/15 record falls inside it.
		filter(controller, list, new int[] {2026, 9, 1}, new int[] {2026, 9, 31});
		waitForRecords(list, 1);
		assertEquals("2026/10/01~2026/10/31", text(rows(list).get(0), R.id.late_top_tag));
		assertEquals("迟到日期：2026/10/15", text(rows(list).get(1), R.id.late_item_time));

		// "All" clears the range, so both records return under the header "全部".
		filter(controller, list, null, null);
		waitForRecords(list, 2);
		assertEquals("全部", text(rows(list).get(0), R.id.late_top_tag));
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgainAtTheNextScroll() throws Exception {
		server.signIn("teacher1", "123456", "2");
		JsonArray records = server.data.getAsJsonArray("late_records");
		// Eleven copies with ids 10 to 20 bring teacher1 to 13 records; the first page shows 10,
		// so three are left for the next page.
		for (int id = 10; id < 21; id++) {
			JsonObject record = records.get(0).getAsJsonObject().deepCopy();
			record.addProperty("id", String.valueOf(id));
			records.add(record);
		}
		LateMainActivity late = Robolectric.buildActivity(LateMainActivity.class).setup().get();
		RecyclerView list = (RecyclerView) late.findViewById(R.id.late_recycler);
		waitForRecords(list, 10);
		String url = System.getProperty("school.url");
		// With school.url pointing to port 1 of the local host, where no test server listens, the
		// next page request fails with the network toast.
		System.setProperty("school.url", "http://127.0.0.1:1/service2.svc");
		loadMore(list);
		SchoolServerRule.waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// The address is restored before the retry; the second load-more asks again for the page
		// that failed and brings the count from 10 to 13.
		System.setProperty("school.url", url);
		loadMore(list);
		waitForRecords(list, 13);
	}

	@Test
	public void aRangeStartingAfterItsEndIsRefused() throws Exception {
		server.signIn("teacher1", "123456", "2");
		LateParamsActivity params = Robolectric.buildActivity(LateParamsActivity.class).setup().get();
		// A start of 5 November after an end of 1 October is refused with a toast, and the screen
		// stays open.
		pickDate(params.findViewById(R.id.late_params_start), 2026, 10, 5);
		pickDate(params.findViewById(R.id.late_params_end), 2026, 9, 1);
		clickMenu(params, "提交");
		assertEquals("开始时间大于结束时间", ShadowToast.getTextOfLatestToast());
		assertFalse(params.isFinishing());
	}

	@Test
	public void aUserWithoutTheLateRightIsNotOfferedManagement() throws Exception {
		server.signIn("student1", "654321", "1");
		LateMainActivity late = Robolectric.buildActivity(LateMainActivity.class, openFromOa(R.id.oa_thirteen)).setup().get();
		// The student has no records here, so this waits for the list to hold just its header and
		// footer before checking the menu.
		waitForRecords((RecyclerView) late.findViewById(R.id.late_recycler), 0);
		assertFalse(menus(late).contains("迟到管理"));
	}
}
