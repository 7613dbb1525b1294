/*
 * Robolectric tests of function-room booking, run against SchoolServerRule. A teacher books a room
 * through a room list, a date picker and two MaintainEditActivity text screens, then sees it under
 * their own bookings. A reviewer approves or rejects a booking, and logistics arranges it. Child
 * screens are driven by hand: each started intent is built into its own controller, and its result
 * is handed back through receiveResult followed by pause/resume. Results are checked both in the
 * rows shown and in the funcroom_bookings array of the rule's JSON data. Missing input must leave
 * no call recorded on the rule's server.
 */
package com.selvabex.app.appointment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.app.OaActivity;
import com.selvabex.app.maintainnew.MaintainEditActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** "title|state" of each row the list shows. */
	public static List<String> rows(Activity activity) {
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.oa_list_recycler);
		// A RecyclerView creates no child rows until it is measured and laid out. The fixed
		// 480×2000 size is large enough for every row in these tests to be bound at once.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			shown.add(((TextView) row.findViewById(R.id.oa_row_title)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.oa_row_state)).getText());
		}
		return shown;
	}

	public static void tapRow(Activity activity, int index) {
		// rows is called only for its layout side effect, so that getChildAt finds a bound row.
		rows(activity);
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.oa_list_recycler);
		list.getChildAt(index).findViewById(R.id.oa_row_layout).performClick();
	}

	/**
	 * The toolbar menu's first child is the action button used to confirm or save on these
	 * screens.
	 */
	private static void tapMenu(Activity activity) {
		((ViewGroup) activity.findViewById(R.id.sqtoolbar_menu)).getChildAt(0).performClick();
	}

	/** Types the text into the MaintainEditActivity the screen opened and hands its result back. */
	private static void typeIn(ActivityController<? extends Activity> caller, String title, String text) {
		// Asserting the target class and object_tag first shows the caller opened the edit screen
		// for the expected field before anything is typed.
		Intent started = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
		assertEquals(MaintainEditActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(title, started.getStringExtra("object_tag"));
		MaintainEditActivity edit = Robolectric.buildActivity(MaintainEditActivity.class, started).setup().get();
		((EditText) edit.findViewById(R.id.maintain_edit_content)).setText(text);
		tapMenu(edit);
		// The edit screen's result code and intent are delivered as if the system returned them.
		shadowOf(caller.get()).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// The caller is paused and resumed so that its resume handling runs after the result, as
		// it would on a device.
		caller.pause().resume();
	}

	/**
	 * Linear search of funcroom_bookings by id string. It returns null when no booking has that
	 * id.
	 */
	private static JsonObject booking(SchoolServerRule server, String id) {
		for (int i = 0; i < server.data.getAsJsonArray("funcroom_bookings").size(); i++) {
			JsonObject b = server.data.getAsJsonArray("funcroom_bookings").get(i).getAsJsonObject();
			if (b.get("id").getAsString().equals(id)) {
				return b;
			}
		}
		return null;
	}

	/** Menu 预约: room, date, then time and reason; returns the started screen's controller. */
	private ActivityController<OrderActivity> startBooking() throws Exception {
		ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
		final OrderActivity order = controller.get();
		// Waiting for this toast shows the initial own-bookings load has finished empty, before
		// the menu is used.
		SchoolServerRule.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		tapMenu(order);
		AlertDialog rooms = SchoolServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				? (AlertDialog) ShadowDialog.getLatestDialog() : null);
		// Adapter position 2 must be 三楼会议室, and the next line selects that position.
		assertEquals("三楼会议室", rooms.getListView().getAdapter().getItem(2));
		rooms.getListView().performItemClick(null, 2, 2);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so (2026, 11, 24) is 24 December 2026. The booking
		// test later asserts it as 2026/12/24.
		date.updateDate(2026, 11, 24);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper's queued tasks makes the date choice take effect before the
		// caller goes on to the time and reason screens.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void aTeacherBooksARoomAndSeesItUnderMyBookings() throws Exception {
		server.signIn("teacher1", "123456", "2");
		final OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_fifteen).performClick();
		SchoolServerRule.waitFor(() -> "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
		// The first tap on the tile only fetched the rights; this second tap is the one that
		// starts OrderActivity.
		oa.findViewById(R.id.oa_fifteen).performClick();
		assertEquals(OrderActivity.class.getName(), shadowOf(oa).getNextStartedActivityForResult().intent.getComponent().getClassName());

		ActivityController<OrderActivity> controller = startBooking();
		final OrderActivity order = controller.get();
		typeIn(controller, "预约时间", "09:00-11:00");
		typeIn(controller, "预约事由", "家长会");
		// The list refreshes asynchronously after submission; one row means the new booking shows
		// under the teacher's bookings.
		SchoolServerRule.waitFor(() -> rows(order).size() == 1);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[三楼会议室|申请中]", rows(order).toString());
		// The rule's data already holds bookings 1 and 2, so the new one is stored as id 3.
		JsonObject made = booking(server, "3");
		assertEquals("2026/12/24", made.get("date").getAsString());
		assertEquals("09:00-11:00", made.get("time").getAsString());
		assertEquals("王老师", made.get("person").getAsString());
		// The reviewers' tab counts it with the one already waiting.
		SchoolServerRule.waitFor(() -> ((TextView) order.findViewById(R.id.oa_tab_two)).getText().equals("预约审核(2)"));
	}

	@Test
	public void aBookingWithoutAReasonIsRefused() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ActivityController<OrderActivity> controller = startBooking();
		typeIn(controller, "预约时间", "09:00-11:00");
		typeIn(controller, "预约事由", "");
		assertEquals("请填写预约事由", ShadowToast.getTextOfLatestToast());
		// A null entry means submit_funcRoomnew was never called on the rule's server.
		assertNull(server.server.calls.get("submit_funcRoomnew"));
		// The count stays at the two seeded bookings.
		assertEquals(2, server.data.getAsJsonArray("funcroom_bookings").size());
	}

	/** Opens the row's booking as OrderActivity does and waits until it shows. */
	private static ActivityController<OrderAdminDoActivity> openRow(Activity list, int index, final String person) throws Exception {
		tapRow(list, index);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		final ActivityController<OrderAdminDoActivity> detail = Robolectric.buildActivity(OrderAdminDoActivity.class, intent).setup();
		// The detail screen is ready once the head name shows the booking's person, which the
		// tests pass in.
		SchoolServerRule.waitFor(() -> ((TextView) detail.get().findViewById(R.id.head_name)).getText().equals(person));
		return detail;
	}

	private static void returnTo(ActivityController<OrderActivity> caller, Activity child, Intent started) {
		shadowOf(caller.get()).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// This is the same result hand-back as in typeIn, but for a detail screen that finishes by
		// itself.
		caller.pause().resume();
	}

	@Test
	public void aReviewerApprovesAndLogisticsArrangesTheBooking() throws Exception {
		server.signIn("teacher1", "123456", "2");
		final ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
		final OrderActivity order = controller.get();
		final TextView review = (TextView) order.findViewById(R.id.oa_tab_two);
		// The count in the review tab label shows one booking waiting before anything is clicked.
		SchoolServerRule.waitFor(() -> review.getText().equals("预约审核(1)"));

		review.performClick();
		SchoolServerRule.waitFor(() -> rows(order).size() == 2);
		// Row 1 is the booking with id 1, the one this test approves and later arranges.
		assertEquals("[一号多媒体教室|已通过, 三楼会议室|申请中]", rows(order).toString());
		// The row's person is 张老师; openRow waits until the detail screen shows that name.
		final ActivityController<OrderAdminDoActivity> approved = openRow(order, 1, "张老师");
		assertEquals(View.VISIBLE, approved.get().findViewById(R.id.bottom_do_layout).getVisibility());
		approved.get().findViewById(R.id.order_do_yes).performClick();
		SchoolServerRule.waitFor(() -> approved.get().isFinishing());
		assertEquals("已通过", booking(server, "1").get("status").getAsString());
		// After the result comes back, the tab label loses its count and the row's state turns to
		// 已通过.
		returnTo(controller, approved.get(), approved.getIntent());
		// Both conditions are awaited together, because the tab label and the list refresh
		// independently.
		SchoolServerRule.waitFor(() -> review.getText().equals("预约审核") && rows(order).contains("三楼会议室|已通过"));

		order.findViewById(R.id.oa_tab_three).performClick();
		SchoolServerRule.waitFor(() -> rows(order).size() == 2);
		final ActivityController<OrderAdminDoActivity> arranged = openRow(order, 1, "张老师");
		Button arrange = (Button) arranged.get().findViewById(R.id.do_score);
		assertEquals(View.VISIBLE, arrange.getVisibility());
		arrange.performClick();
		// The arrange button opens the edit screen titled 后勤布置, and the reply typed there is saved
		// in the booking's reply field.
		typeIn(arranged, "后勤布置", "已备好投影和茶水");
		SchoolServerRule.waitFor(() -> arranged.get().isFinishing());
		assertEquals("已安排", booking(server, "1").get("status").getAsString());
		assertEquals("已备好投影和茶水", booking(server, "1").get("reply").getAsString());
		returnTo(controller, arranged.get(), arranged.getIntent());
		SchoolServerRule.waitFor(() -> rows(order).contains("三楼会议室|已安排"));
	}

	@Test
	public void rejectingNeedsAReason() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// The detail screen is started directly with the extras OrderActivity would send, naming
		// booking 1.
		Intent intent = new Intent().putExtra("id_tag", "1").putExtra("delete", true).putExtra("is_maintain", false);
		final ActivityController<OrderAdminDoActivity> detail = Robolectric.buildActivity(OrderAdminDoActivity.class, intent).setup();
		SchoolServerRule.waitFor(() -> ((TextView) detail.get().findViewById(R.id.head_name)).getText().equals("张老师"));
		detail.get().findViewById(R.id.order_do_no).performClick();
		// An empty reason must be refused with a toast, and review_funcRoom must not be called.
		typeIn(detail, "拒绝申请", "");
		assertEquals("未输入文字", ShadowToast.getTextOfLatestToast());
		assertNull(server.server.calls.get("review_funcRoom"));

		// Tapping reject again opens a fresh edit screen, because the first attempt sent nothing.
		detail.get().findViewById(R.id.order_do_no).performClick();
		typeIn(detail, "拒绝申请", "会议室已被占用");
		SchoolServerRule.waitFor(() -> detail.get().isFinishing());
		assertEquals("已拒绝", booking(server, "1").get("status").getAsString());
		assertEquals("会议室已被占用", booking(server, "1").get("reply").getAsString());
	}
}
