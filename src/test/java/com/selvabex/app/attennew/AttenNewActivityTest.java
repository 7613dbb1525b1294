/*
 * Robolectric tests of the leave-request screens, run against SchoolServerRule as a signed-in
 * teacher. They cover listing and opening one's own requests, and applying with a type, dates,
 * lessons and a reason. The first reviewer can agree, or forward a request to another person or a
 * leader. Each child screen is started by hand from the intent its caller asked for. Its result
 * then travels back through returnTo, which pauses the child, delivers the result and resumes the
 * caller. In the review flows, the askedDetail field keeps the intent of the open review detail so
 * it can be returned to the list later.
 */
package com.selvabex.app.attennew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttenNewActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** Opens 请假 from the OA board as a user does: the first tap only fetches the rights. */
	private static ActivityController<AttenNewActivity> openLeave() throws Exception {
		// The board has no rights yet, so the first tap only triggers the fetch that ends in this
		// toast.
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_fourteen).performClick();
		SchoolServerRule.waitFor(() -> "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
		// Once the rights are held, the tap starts AttenNewActivity, and that intent is built into
		// the returned controller.
		oa.findViewById(R.id.oa_fourteen).performClick();
		return Robolectric.buildActivity(AttenNewActivity.class, shadowOf(oa).getNextStartedActivity()).setup();
	}

	/** The texts a list shows in the given view of each row. */
	public static List<String> shown(Activity activity, int listId, int textId) {
		// The rows are read as the list already laid them out. An empty result only shows that
		// nothing is bound yet, which is why callers poll it with waitFor.
		RecyclerView list = (RecyclerView) activity.findViewById(listId);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private static List<String> titles(Activity activity) {
		return shown(activity, R.id.atten_list_recycler, R.id.oa_row_title);
	}

	private static void tapRow(Activity activity, int position) {
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.atten_list_recycler);
		// Clicks go to the row's layout view, where the adapter's click listener sits.
		list.getChildAt(position).findViewById(R.id.oa_row_layout).performClick();
	}

	private static AlertDialog shownAlert() throws Exception {
		return SchoolServerRule.waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The latest dialog can be one already dismissed, such as an earlier detail alert. The
			// isShowing check keeps polling until a new alert is actually on screen.
			return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
		});
	}

	private static String message(AlertDialog dialog) {
		// An AlertDialog's body text lives in the platform view android.R.id.message.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the picker's queued work, so the field shows the date before
		// the next pick or submit.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the form's type (病假) and dates, 2026-11-02 to 2026-11-03. */
	private static void fillTypeAndDates(AttenNewActivity atten) throws Exception {
		atten.findViewById(R.id.atten_tab_apply).performClick();
		atten.findViewById(R.id.atten_apply_type).performClick();
		// Position 1 of the leave-type list is 病假.
		shownAlert().getListView().performItemClick(null, 1, 1);
		// Months count from zero, so (2026, 10, 2) is 2 November 2026.
		pickDate(atten.findViewById(R.id.atten_apply_start), 2026, 10, 2);
		pickDate(atten.findViewById(R.id.atten_apply_end), 2026, 10, 3);
	}

	/** Hands a finished child screen's result back to its caller and brings the caller to the front. */
	private static void returnTo(ActivityController<? extends Activity> caller, Intent asked, ActivityController<? extends Activity> child) {
		ShadowActivity finished = shadowOf(child.get());
		// The child must already have finished itself. Delivering a result from a screen still
		// open would test a path the app never takes.
		assertTrue(child.get().isFinishing());
		// The child is paused before the caller resumes, which matches the lifecycle order on a
		// device.
		child.pause();
		shadowOf(caller.get()).receiveResult(asked, finished.getResultCode(), finished.getResultIntent());
		caller.resume();
	}

	@Test
	public void myRequestsShowTheirLinesAndAnApplicationWithLessonsJoinsMineAndTheReviewersList() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ActivityController<AttenNewActivity> controller = openLeave();
		AttenNewActivity atten = controller.get();
		// The one existing request of teacher1 must load first, so the new request can later be
		// checked at the top.
		SchoolServerRule.waitFor(() -> titles(atten).equals(Arrays.asList("王老师  事假")));
		tapRow(atten, 0);
		AlertDialog detail = shownAlert();
		assertTrue(message(detail).contains("请假事由：家中有事\n调课安排：无\n李老师 回复：同意"));
		detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		fillTypeAndDates(atten);
		atten.findViewById(R.id.atten_apply_lesson).performClick();
		// The lessons screen is started for a result, and asked keeps that intent to route the
		// result back.
		Intent asked = shadowOf(atten).getNextStartedActivityForResult().intent;
		// The form screen is paused while the lessons screen is in front.
		controller.pause();
		ActivityController<LessonSettlRealizeActivity> lessons = Robolectric.buildActivity(LessonSettlRealizeActivity.class, asked).setup();
		RecyclerView lessonList = (RecyclerView) lessons.get().findViewById(R.id.salary_lesson_recycle);
		SchoolServerRule.waitFor(() -> lessonList.getChildCount() == 2);
		((EditText) lessonList.getChildAt(0).findViewById(R.id.lesson_content)).setText("李老师代课");
		((ViewGroup) lessons.get().findViewById(R.id.sqtoolbar_menu)).getChildAt(0).performClick();
		// After this, the lesson field on the form shows the number of lessons chosen.
		returnTo(controller, asked, lessons);
		String lessonLine = ((TextView) atten.findViewById(R.id.atten_apply_lesson)).getText().toString();
		// Both lessons loaded on the lessons screen are counted, even though only the first got a
		// substitute note.
		assertTrue(lessonLine, lessonLine.endsWith(" 2节课"));
		((EditText) atten.findViewById(R.id.atten_apply_reason)).setText("参加教研活动");
		atten.findViewById(R.id.atten_apply_submit).performClick();

		SchoolServerRule.waitFor(() -> titles(atten).equals(Arrays.asList("王老师  病假", "王老师  事假")));
		// After a successful submit the form is hidden and the new 病假 request shows above the
		// older 事假.
		assertEquals(View.GONE, atten.findViewById(R.id.atten_apply_layout).getVisibility());
		tapRow(atten, 0);
		String lines = message(shownAlert());
		assertTrue(lines, lines.contains("请假事由：参加教研活动") && lines.contains("第1节 一(1)班 语文：李老师代课"));
		// New requests go to the first approver, teacher1 here, so they show under 请假审批 too.
		atten.findViewById(R.id.atten_tab_review).performClick();
		SchoolServerRule.waitFor(() -> titles(atten).equals(Arrays.asList("王老师  病假", "李老师  病假", "赵老师  事假")));
	}

	@Test
	public void anApplicationWithoutAReasonIsRefused() throws Exception {
		server.signIn("teacher1", "123456", "2");
		AttenNewActivity atten = Robolectric.buildActivity(AttenNewActivity.class).setup().get();
		fillTypeAndDates(atten);
		atten.findViewById(R.id.atten_apply_submit).performClick();
		assertEquals("请填写请假事由", ShadowToast.getTextOfLatestToast());
		assertNull(server.server.calls.get("attendance_submitcdpx"));
		assertEquals(View.VISIBLE, atten.findViewById(R.id.atten_apply_layout).getVisibility());
	}

	/**
	 * Set by each openReview call and read after it by returnTo, so the finished detail screen's
	 * result goes back with the intent that opened it.
	 */
	private Intent askedDetail;

	/** Opens the waiting request at the position from 请假审批, its detail lines loaded. */
	private ActivityController<AttenNewDetailAdminActivity> openReview(ActivityController<AttenNewActivity> controller, int position) throws Exception {
		tapRow(controller.get(), position);
		// Tapping a review row starts the detail screen for a result; its intent is kept for the
		// later hand-back.
		askedDetail = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		controller.pause();
		ActivityController<AttenNewDetailAdminActivity> detail = Robolectric.buildActivity(AttenNewDetailAdminActivity.class, askedDetail).setup();
		RecyclerView lines = (RecyclerView) detail.get().findViewById(R.id.maintiain_detail_list);
		// More than one child means the detail lines have arrived, not just a header or
		// placeholder.
		SchoolServerRule.waitFor(() -> lines.getChildCount() > 1);
		return detail;
	}

	@Test
	public void aReviewerReadsTheLinesAndAgreesAndTheListFollows() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ActivityController<AttenNewActivity> controller = openLeave();
		AttenNewActivity atten = controller.get();
		TextView review = (TextView) atten.findViewById(R.id.atten_tab_review);
		// Two requests wait for teacher1 before the review tab is opened.
		SchoolServerRule.waitFor(() -> "请假审批(2)".equals(review.getText().toString()) && !titles(atten).isEmpty());
		review.performClick();
		SchoolServerRule.waitFor(() -> titles(atten).equals(Arrays.asList("李老师  病假", "赵老师  事假")));

		// The row carries no lines; the detail screen loads them itself.
		ActivityController<AttenNewDetailAdminActivity> detail = openReview(controller, 0);
		AttenNewDetailAdminActivity admin = detail.get();
		RecyclerView lines = (RecyclerView) admin.findViewById(R.id.maintiain_detail_list);
		assertEquals("发烧", ((TextView) lines.getChildAt(4).findViewById(R.id.atten_detail_content)).getText().toString());
		assertEquals(View.VISIBLE, admin.findViewById(R.id.atten_admin_do).getVisibility());
		assertEquals(View.VISIBLE, admin.findViewById(R.id.atten_admin_do_choice).getVisibility());
		// For this request both the decide and forward buttons show, while the leader-forward
		// button stays hidden.
		assertEquals(View.GONE, admin.findViewById(R.id.atten_admin_choice_lader).getVisibility());

		admin.findViewById(R.id.atten_admin_do).performClick();
		Intent asked = shadowOf(admin).getNextStartedActivityForResult().intent;
		// The detail screen is paused while the decision screen is in front.
		detail.pause();
		ActivityController<AttneDoingActivity> doing = Robolectric.buildActivity(AttneDoingActivity.class, asked).setup();
		doing.get().findViewById(R.id.atten_do_yes).performClick();
		((EditText) doing.get().findViewById(R.id.edit_edit_text)).setText("同意，注意休息");
		((ViewGroup) doing.get().findViewById(R.id.sqtoolbar_menu)).getChildAt(0).performClick();
		SchoolServerRule.waitFor(() -> doing.get().isFinishing());
		// The decision result goes to the detail screen first, which then finishes and reports to
		// the list through askedDetail.
		returnTo(detail, asked, doing);
		returnTo(controller, askedDetail, detail);

		// The list's state column and the review tab count both change once the agreed request is
		// no longer waiting. The tab drops from (2) to (1).
		SchoolServerRule.waitFor(() -> shown(atten, R.id.atten_list_recycler, R.id.oa_row_state).equals(Arrays.asList("同意请假", "申请请假"))
				&& "请假审批(1)".equals(review.getText().toString()));
	}

	@Test
	public void aReplyWithoutAgreeingOrRejectingIsNotSent() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// The decision screen is started directly with the extras it would receive, without
		// choosing agree or reject.
		Intent asked = new Intent().putExtra("class_id", "2").putExtra("object_tag", "false");
		AttneDoingActivity doing = Robolectric.buildActivity(AttneDoingActivity.class, asked).setup().get();
		((EditText) doing.findViewById(R.id.edit_edit_text)).setText("注意休息");
		((ViewGroup) doing.findViewById(R.id.sqtoolbar_menu)).getChildAt(0).performClick();
		assertEquals("请选择审批结果", ShadowToast.getTextOfLatestToast());
		assertNull(server.server.calls.get("attendance_did_review_syxx"));
	}

	/** Forwards the waiting request at the position through the detail's button to the one person offered. */
	private void forward(ActivityController<AttenNewActivity> controller, int position, int button, String to) throws Exception {
		// The forward button that is tapped depends on the request. Each path ends with the picked
		// person confirmed and both screens handing their results back in order.
		ActivityController<AttenNewDetailAdminActivity> detail = openReview(controller, position);
		detail.get().findViewById(button).performClick();
		Intent asked = shadowOf(detail.get()).getNextStartedActivityForResult().intent;
		detail.pause();
		ActivityController<AdminChioceTypeActivity> choice = Robolectric.buildActivity(AdminChioceTypeActivity.class, asked).setup();
		RecyclerView people = (RecyclerView) choice.get().findViewById(R.id.oa_list_recycler);
		// Waiting for exactly the one expected person shows the choice list has loaded and offers
		// no one else.
		SchoolServerRule.waitFor(() -> shown(choice.get(), R.id.oa_list_recycler, R.id.oa_row_title).equals(Arrays.asList(to)));
		people.getChildAt(0).findViewById(R.id.oa_row_layout).performClick();
		// Picking the person opens a confirmation alert, and its positive button sends the
		// forward.
		shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SchoolServerRule.waitFor(() -> choice.get().isFinishing());
		returnTo(detail, asked, choice);
		returnTo(controller, askedDetail, detail);
	}

	@Test
	public void forwardedRequestsLeaveTheFirstReviewersList() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ActivityController<AttenNewActivity> controller = openLeave();
		AttenNewActivity atten = controller.get();
		SchoolServerRule.waitFor(() -> !titles(atten).isEmpty());
		atten.findViewById(R.id.atten_tab_review).performClick();
		SchoolServerRule.waitFor(() -> titles(atten).equals(Arrays.asList("李老师  病假", "赵老师  事假")));

		forward(controller, 0, R.id.atten_admin_do_choice, "李老师");
		// Once forwarded, a request no longer waits for teacher1, so only the second one remains.
		SchoolServerRule.waitFor(() -> titles(atten).equals(Arrays.asList("赵老师  事假")));
		// 赵老师's week away must be decided by a leader: only the leader button shows.
		forward(controller, 0, R.id.atten_admin_choice_lader, "张校长");
		// With both requests forwarded, the first reviewer's list is empty.
		SchoolServerRule.waitFor(() -> titles(atten).isEmpty());
		JsonArray requests = server.data.getAsJsonArray("leave_requests");
		// The stored records show where each forward went: one has a new reviewer, and the other
		// waits in the leader's review state.
		assertEquals("t102", requests.get(2).getAsJsonObject().get("reviewer").getAsString());
		assertEquals("校长审核", requests.get(1).getAsJsonObject().get("dealstate").getAsString());
	}
}
