/*
 * Drives the repair screens through Robolectric against SchoolServerRule. A user files a report
 * through a chain of picker screens, and a handler acts on the repairs in the second tab. Each
 * started screen is built by hand from the intent MaintainNewActivity asked for, and answer
 * returns its result. Calls must keep an order: open comes first because it sets controller, and
 * handleFirst comes before submit because it records doingRequest. rows and item lay a
 * RecyclerView out at a fixed size so its rows exist before they are read, and checks read both
 * the list text and, through repair, the server's stored data.
 */
package com.selvabex.app.maintainnew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.OaActivity;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintainNewActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/**
	 * Set by open and driven by answer, so answer always pauses and resumes the
	 * MaintainNewActivity opened last.
	 */
	private ActivityController<MaintainNewActivity> controller;
	/** The request that opened the last MaintainDoingActivity. */
	private Intent doingRequest;

	/** The rows a list shows, each as its title and state. */
	private static String rows(Activity activity) {
		// Measuring and laying out at 480 by 4000 pixels binds the view holders; without it
		// findViewHolderForAdapterPosition gives null, and only rows that fit in that height get a
		// holder.
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.oa_list_recycler);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			// Keeps only the first line of the content, then a space, the state and ';', e.g.
			// "三楼走廊灯不亮 已完成;"; an empty list gives "".
			sb.append(((TextView) row.findViewById(R.id.oa_row_content)).getText().toString().split("\n")[0])
					.append(' ').append(((TextView) row.findViewById(R.id.oa_row_state)).getText()).append(';');
		}
		return sb.toString();
	}

	/**
	 * Uses the same fixed layout as rows, for any recycler id; position must be among the laid-out
	 * rows.
	 */
	private static View item(Activity activity, int list, int position) {
		RecyclerView recycler = (RecyclerView) activity.findViewById(list);
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 4000);
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Taps the first child of the toolbar menu. On the repairs screen this opens the category
	 * picker; on the edit and handling screens it submits.
	 */
	private static void tapMenu(Activity activity) throws Exception {
		((ViewGroup) activity.findViewById(R.id.sqtoolbar_menu)).getChildAt(0).performClick();
		SchoolServerRule.waitFor(() -> true);
	}

	private MaintainNewActivity open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(MaintainNewActivity.class, intent).setup();
		MaintainNewActivity repairs = controller.get();
		// The count of repairs to handle (teacher1 has one) comes in its own reply, apart from the
		// list's: the screen must show both before the next tap.
		SchoolServerRule.waitFor(() -> "维修处理(1)".equals(((TextView) repairs.findViewById(R.id.oa_tab_two)).getText().toString())
				&& !rows(repairs).isEmpty());
		// The count has its own request name, so its presence in the server's call map shows the
		// tab label came from that call.
		assertTrue(server.server.calls.containsKey("get_maintain_review_count"));
		return repairs;
	}

	/** Hands the screen a result of the screen it started, then puts it on top again. */
	private void answer(Activity caller, Activity started, Intent request) {
		// Passing the caller's own request lets receiveResult match its request code; the code and
		// intent are whatever the started screen set before finishing.
		ShadowActivity shadow = shadowOf(started);
		shadowOf(caller).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
		// Uses controller rather than caller, so caller must be the screen from the last open.
		controller.pause().resume();
	}

	/**
	 * Files "教室门锁坏了" in the second category with its first person in charge, as a user does
	 * through the menu; whileChoosing runs once the categories are listed.
	 */
	private void file(MaintainNewActivity repairs, Runnable whileChoosing) throws Exception {
		// Each picker starts only after the previous answer, so the requests are fetched one after
		// another in this order: category, person in charge, text.
		tapMenu(repairs);
		Intent request = shadowOf(repairs).getNextStartedActivityForResult().intent;
		ChoiceTagActivity tags = Robolectric.buildActivity(ChoiceTagActivity.class, request).setup().get();
		// The categories come from the server, so the picker is usable only once its adapter holds
		// both.
		SchoolServerRule.waitFor(() -> ((RecyclerView) tags.findViewById(R.id.maintain_user_recycler)).getAdapter().getItemCount() == 2);
		// Runs after the categories are shown but before one is chosen, so a test can change the
		// server's data between listing and filing.
		whileChoosing.run();
		// Position 1 is the second category.
		item(tags, R.id.maintain_user_recycler, 1).findViewById(R.id.tag_item_txt).performClick();
		answer(repairs, tags, request);

		request = shadowOf(repairs).getNextStartedActivityForResult().intent;
		ChoiceUserActivity users = Robolectric.buildActivity(ChoiceUserActivity.class, request).setup().get();
		View handler = item(users, R.id.maintain_user_recycler, 0);
		// The first person offered is the signed-in teacher.
		assertEquals("王老师", ((TextView) handler.findViewById(R.id.tag_item_txt)).getText().toString());
		handler.performClick();
		answer(repairs, users, request);

		request = shadowOf(repairs).getNextStartedActivityForResult().intent;
		MaintainEditActivity edit = Robolectric.buildActivity(MaintainEditActivity.class, request).setup().get();
		((EditText) edit.findViewById(R.id.maintain_edit_content)).setText("教室门锁坏了");
		// The edit screen's menu submits the text; answer hands that result back, and only then is
		// the report filed.
		tapMenu(edit);
		answer(repairs, edit, request);
	}

	private MaintainNewActivity handlersTab() throws Exception {
		MaintainNewActivity repairs = open(new Intent());
		// The second tab lists repairs the user must handle; it is ready once the row containing
		// "投影仪" shows.
		repairs.findViewById(R.id.oa_tab_two).performClick();
		SchoolServerRule.waitFor(() -> rows(repairs).contains("投影仪"));
		return repairs;
	}

	/** Opens the first row to handle, types the text and submits the choice at the given row. */
	private MaintainDoingActivity handleFirst(MaintainNewActivity repairs, int choice, String text) throws Exception {
		// The first row of the repairs list is the one handled; its request is kept in
		// doingRequest for submit.
		item(repairs, R.id.oa_list_recycler, 0).performClick();
		doingRequest = shadowOf(repairs).getNextStartedActivityForResult().intent;
		MaintainDoingActivity doing = Robolectric.buildActivity(MaintainDoingActivity.class, doingRequest).setup().get();
		((EditText) item(doing, R.id.maintiain_do_recycler, 0).findViewById(R.id.edit_edit_text)).setText(text);
		// Row 0 of the handling recycler holds the text field and later rows hold the choices. In
		// the tests below, choice 1 adds a remark and keeps state "0", 2 marks an external repair
		// (isout "1"), 3 finishes the repair (state "1") and 4 refuses it (state "2").
		item(doing, R.id.maintiain_do_recycler, choice).findViewById(R.id.maintian_name).performClick();
		return doing;
	}

	private void submit(MaintainNewActivity repairs, MaintainDoingActivity doing) throws Exception {
		tapMenu(doing);
		// The handling screen finishes only after the server accepts, so waiting on it places the
		// answer after the reply.
		SchoolServerRule.waitFor(doing::isFinishing);
		answer(repairs, doing, doingRequest);
	}

	private JsonObject repair(String id) {
		// Searches the server's live data in order, so it sees changes made by the screens'
		// requests; an unknown id gives null.
		for (com.google.gson.JsonElement e : server.data.getAsJsonArray("repairs")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void aReportFiledFromTheOaBoardShowsInMyRepairsAndInTheHandlersTab() throws Exception {
		// Role "2" with teacher1's credentials, the account that handles one repair.
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		// The test waits for the permission toast after this first tap, and only then taps again
		// and takes the started intent.
		oa.findViewById(R.id.oa_sixteen).performClick();
		SchoolServerRule.waitFor(() -> "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
		oa.findViewById(R.id.oa_sixteen).performClick();
		MaintainNewActivity repairs = open(shadowOf(oa).getNextStartedActivity());
		// Before filing, only one finished report is listed.
		assertEquals("三楼走廊灯不亮 已完成;", rows(repairs));
		assertEquals("维修处理(1)", ((TextView) repairs.findViewById(R.id.oa_tab_two)).getText().toString());

		file(repairs, () -> { });

		// The new report is listed first and pending, and the success toast has shown by then.
		SchoolServerRule.waitFor(() -> rows(repairs).startsWith("教室门锁坏了 待处理;"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		repairs.findViewById(R.id.oa_tab_two).performClick();
		// Because the user chose themselves as person in charge, the new report also heads the
		// handlers tab, above the older one.
		SchoolServerRule.waitFor(() -> rows(repairs).equals("教室门锁坏了 待处理;二(1)班投影仪无画面 待处理;"));
		assertEquals("电教设备", ((TextView) item(repairs, R.id.oa_list_recycler, 0).findViewById(R.id.oa_row_title)).getText());
		// The new report is stored under id "3" with "101" as its handler.
		assertEquals("101", repair("3").get("handler").getAsString());
	}

	@Test
	public void aReportWithoutACategoryIsNotFiled() throws Exception {
		server.signIn("teacher1", "123456", "2");
		MaintainNewActivity repairs = open(new Intent());
		// Leaving the category list files nothing.
		tapMenu(repairs);
		Intent request = shadowOf(repairs).getNextStartedActivityForResult().intent;
		ChoiceTagActivity tags = Robolectric.buildActivity(ChoiceTagActivity.class, request).setup().get();
		// Leaving the picker sends back a result with no category chosen.
		tags.onPageBack();
		answer(repairs, tags, request);
		// No next picker starts, so nothing moves toward filing.
		assertNull(shadowOf(repairs).getNextStartedActivityForResult());
		// A category the server drops while the report is being written is refused with its message.
		file(repairs, () -> server.data.getAsJsonArray("repair_types").remove(1));
		// The removed category is the second one, which file chooses, so the submission is refused
		// with this toast and the server still holds only its two reports.
		SchoolServerRule.waitFor(() -> "请选择报修类别".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.data.getAsJsonArray("repairs").size());
	}

	@Test
	public void aHandlerAddsARemarkWithACameraPhoto() throws Exception {
		server.signIn("teacher1", "123456", "2");
		MaintainNewActivity repairs = handlersTab();
		MaintainDoingActivity doing = handleFirst(repairs, 1, "已检查线路");
		// Granting the camera permission first lets the take-photo tap start the camera directly.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ViewGroup pictures = (ViewGroup) item(doing, R.id.maintiain_do_recycler, 0).findViewById(R.id.maintian_do_mult);
		// The last child of the picture row is the one tapped to add a picture.
		pictures.getChildAt(pictures.getChildCount() - 1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
		Intent camera = shadowOf(doing).getNextStartedActivityForResult().intent;
		// The result below carries no data intent, so three bytes are written to
		// FileCamera.photo_camera beforehand; the single photo in the stored remark shows the
		// screen picked that file up.
		try (FileOutputStream out = new FileOutputStream(FileCamera.photo_camera)) {
			out.write(new byte[] {1, 2, 3});
		}
		shadowOf(doing).receiveResult(camera, Activity.RESULT_OK, null);
		submit(repairs, doing);

		JsonObject remark = repair("2").getAsJsonArray("remarks").get(0).getAsJsonObject();
		assertEquals("已检查线路", remark.get("content").getAsString());
		JsonArray photos = remark.getAsJsonArray("photos");
		assertEquals(1, photos.size());
		// A remark alone leaves the repair in state "0".
		assertEquals("0", repair("2").get("state").getAsString());
	}

	@Test
	public void externalRepairThenFinishingTakesTheRepairOffTheHandlersList() throws Exception {
		server.signIn("teacher1", "123456", "2");
		MaintainNewActivity repairs = handlersTab();
		MaintainDoingActivity doing = handleFirst(repairs, 2, "需厂家维修");
		submit(repairs, doing);
		// An external repair stays on the handlers list, with its state text changed.
		SchoolServerRule.waitFor(() -> rows(repairs).equals("二(1)班投影仪无画面 外修中;"));
		assertEquals("1", repair("2").get("isout").getAsString());

		// The same first row is handled again, this time finishing it.
		doing = handleFirst(repairs, 3, "已更换灯泡");
		submit(repairs, doing);
		// Once the repair is finished, the tab label loses its count and the list empties; each
		// submit added one remark (320).
		SchoolServerRule.waitFor(() -> "维修处理".equals(((TextView) repairs.findViewById(R.id.oa_tab_two)).getText().toString())
				&& rows(repairs).isEmpty());
		assertEquals("1", repair("2").get("state").getAsString());
		assertEquals(2, repair("2").getAsJsonArray("remarks").size());
	}

	@Test
	public void aRefusedRepairLeavesTheHandlersList() throws Exception {
		server.signIn("teacher1", "123456", "2");
		MaintainNewActivity repairs = handlersTab();
		MaintainDoingActivity doing = handleFirst(repairs, 4, "");
		// Refusing needs a description.
		tapMenu(doing);
		// Checked without waiting because the missing description is caught before any request,
		// and the screen stays open.
		assertEquals("请填写维修描述", ShadowToast.getTextOfLatestToast());
		assertFalse(doing.isFinishing());
		((EditText) item(doing, R.id.maintiain_do_recycler, 0).findViewById(R.id.edit_edit_text)).setText("不属于维修范围");
		submit(repairs, doing);
		SchoolServerRule.waitFor(() -> "维修处理".equals(((TextView) repairs.findViewById(R.id.oa_tab_two)).getText().toString())
				&& rows(repairs).isEmpty());
		// After the refusal the repair is stored with state "2".
		assertEquals("2", repair("2").get("state").getAsString());
	}
}
