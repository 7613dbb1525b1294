/*
 * Robolectric tests of the personnel dossier screens against SchoolServerRule's fake server. They
 * cover the SMS check that guards the dossier, filling and saving a section, decimal input, fields
 * hidden by a choice, adding and deleting sub-records, row reuse while scrolling a long form, and
 * the refusal shown to a student. The helpers follow one pattern: wait for the adapter to reach a
 * row count, lay the RecyclerView out at a fixed size so rows exist as children, then act on child
 * views. Saved values are read back from the server data.
 */
package com.selvabex.app.personnel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonnelTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** Taps the dossier button of a new OA screen, fetching the rights first, and returns what it starts. */
	private static Intent tapDossier(OaActivity oa) throws Exception {
		oa.findViewById(R.id.oa_seventeen).performClick();
		SchoolServerRule.waitFor(() -> "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
		oa.findViewById(R.id.oa_seventeen).performClick();
		return shadowOf(oa).getNextStartedActivity();
	}

	private static void click(View view) throws Exception {
		// Lets ButterKnife take the next tap.
		SchoolServerRule.waitFor(() -> true);
		view.performClick();
	}

	/**
	 * Waits until the adapter holds count items, then measures and lays the list out in a 480 by
	 * 2000 box so getChildAt returns rows; when there are many items, only those that fit the box
	 * become children.
	 */
	private static RecyclerView rows(Activity activity, int count) throws Exception {
		RecyclerView rows = (RecyclerView) activity.findViewById(R.id.public_recycler);
		SchoolServerRule.waitFor(() -> rows.getAdapter().getItemCount() == count);
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 2000);
		return rows;
	}

	private static void submit(Activity activity) {
		// Finds the first view in the window whose tag equals the Integer 1; the tests treat that
		// view as the screen's submit or add action.
		activity.getWindow().getDecorView().findViewWithTag(1).performClick();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static JsonObject values(SchoolServerRule server) {
		// Reads the object stored under key 101 in dossier_values; the tests look up fields in it
		// by property id, such as 102, 103 and 106.
		return server.data.getAsJsonObject("dossier_values").getAsJsonObject("101");
	}

	@Test
	public void theSmsCheckOpensTheDossierAndHoldsForThirtyDays() throws Exception {
		server.signIn("teacher1", "123456", "2");
		Intent check = tapDossier(Robolectric.buildActivity(OaActivity.class).setup().get());
		// With no earlier check, the rights tap leads to SActivity instead of the dossier.
		assertEquals(SActivity.class.getName(), check.getComponent().getClassName());
		SActivity sms = Robolectric.buildActivity(SActivity.class, check).setup().get();
		TextView phone = (TextView) sms.findViewById(R.id.forget_phone);
		// Waits for the screen to show the phone number that the code is sent to below.
		SchoolServerRule.waitFor(() -> "13800000001".equals(phone.getText().toString()));

		click(sms.findViewById(R.id.send_code));
		// waitFor hands back the value its supplier yields, here the code the fake server recorded
		// as sent to that number.
		String code = SchoolServerRule.waitFor(() -> server.server.codesSent.get("13800000001"));
		SchoolServerRule.waitFor(() -> server.server.calls.get("get_phone_code") != null);
		// The screen keeps the code only when the reply arrives, and then starts its countdown.
		SchoolServerRule.waitFor(() -> ((TextView) sms.findViewById(R.id.send_code)).getText().toString().endsWith("重试"));
		EditText typed = (EditText) sms.findViewById(R.id.forget_code);
		// Choosing 1111 when the real code is 0000, and 0000 otherwise, always yields a wrong
		// code.
		typed.setText(code.equals("0000") ? "1111" : "0000");
		click(sms.findViewById(R.id.forget_commit_btn));
		assertEquals("验证码输入错误！", ShadowToast.getTextOfLatestToast());
		// A wrong code shows a toast and starts nothing.
		assertNull(shadowOf(sms).getNextStartedActivity());

		typed.setText(code);
		click(sms.findViewById(R.id.forget_commit_btn));
		assertEquals(PersonnelMainActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());

		// Within 30 days of the check the button opens the dossier at once.
		OaActivity again = Robolectric.buildActivity(OaActivity.class).setup().get();
		again.findViewById(R.id.oa_seventeen).performClick();
		// A single tap on a fresh OA screen now goes straight to PersonnelMainActivity, without
		// fetching rights first.
		assertEquals(PersonnelMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSectionIsFilledAndSavedAndItsCountChanges() throws Exception {
		server.signIn("teacher1", "123456", "2");
		ActivityController<PersonnelMainActivity> mainScreen = Robolectric.buildActivity(PersonnelMainActivity.class).setup();
		PersonnelMainActivity main = mainScreen.get();
		// The main screen lists two sections; the first shows how many of its six fields hold
		// values, 3/6 before editing.
		RecyclerView sections = rows(main, 2);
		assertEquals("基本信息", text(sections.getChildAt(0), R.id.personnel_one_name));
		assertEquals("3/6", text(sections.getChildAt(0), R.id.personnel_one_value));

		click(sections.getChildAt(0).findViewById(R.id.personnel_one_layout));
		// Sections are opened for a result, which is fed back at the end of the test to make the
		// main screen recount.
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<PersonnelInfoActivity> infoScreen = Robolectric.buildActivity(PersonnelInfoActivity.class, open).setup();
		PersonnelInfoActivity info = infoScreen.get();
		RecyclerView fields = rows(info, 6);
		// Submitting with the mobile field empty is refused with a toast.
		submit(info);
		assertEquals("手机无数据！", ShadowToast.getTextOfLatestToast());
		EditText mobile = (EditText) fields.getChildAt(1).findViewById(R.id.zero_text_edit);
		// 12345 fills the empty mobile field but fails the number-range check tried below.
		mobile.setText("12345");
		((EditText) fields.getChildAt(2).findViewById(R.id.zero_text_edit)).setText("8");

		// The single choice comes from the tag screen.
		fields.getChildAt(5).findViewById(R.id.personnel_one_layout).performClick();
		Intent choose = shadowOf(info).getNextStartedActivityForResult().intent;
		PersonnelTagActivity tags = Robolectric.buildActivity(PersonnelTagActivity.class, choose).setup().get();
		RecyclerView choices = rows(tags, 3);
		choices.getChildAt(1).findViewById(R.id.selected_item_layout).performClick();
		// The tag screen's result intent is handed back to the info screen by hand, and pause then
		// resume lets it show the choice.
		shadowOf(info).receiveResult(choose, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
		infoScreen.pause().resume();

		submit(info);
		// The short number fails the prefix rule, and no save call reaches the server.
		assertEquals("支持：13，14，15，17，18，19 .手机号段", ShadowToast.getTextOfLatestToast());
		assertNull(server.server.calls.get("save_dossier_info"));
		mobile.setText("13912345678");
		submit(info);
		// With a valid number the save goes through, and the server then holds all three edited
		// values under property ids 102, 103 and 106.
		SchoolServerRule.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13912345678", values(server).get("102").getAsString());
		assertEquals("8", values(server).get("103").getAsString());
		assertEquals("本科", values(server).get("106").getAsString());

		// The result is delivered by hand, and pause then resume make the main screen reload,
		// after which all six fields count as filled.
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent());
		mainScreen.pause().resume();
		SchoolServerRule.waitFor(() -> "6/6".equals(text(rows(main, 2).getChildAt(0), R.id.personnel_one_value)));
	}

	@Test
	public void aDecimalFieldWithPlacesKeepsWhatIsTyped() throws Exception {
		// Changes the type of the third field of the first section, the field whose value is saved
		// under 103.
		JsonObject age = server.data.getAsJsonArray("dossier_sections").get(0).getAsJsonObject()
				.getAsJsonArray("fields").get(2).getAsJsonObject();
		// A decimal with one place, as the server names it.
		age.addProperty("type", "decimal_1");
		// Valid values for 102 and 106 are set in advance, so the submit depends only on the
		// decimal field.
		values(server).addProperty("102", "13912345678");
		values(server).addProperty("106", "本科");
		server.signIn("teacher1", "123456", "2");
		PersonnelMainActivity main = Robolectric.buildActivity(PersonnelMainActivity.class).setup().get();
		click(rows(main, 2).getChildAt(0).findViewById(R.id.personnel_one_layout));
		PersonnelInfoActivity info = Robolectric.buildActivity(PersonnelInfoActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		((EditText) rows(info, 6).getChildAt(2).findViewById(R.id.zero_text_edit)).setText("8.5");
		submit(info);
		SchoolServerRule.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The typed 8.5 reaches the server unchanged, keeping its one decimal place.
		assertEquals("8.5", values(server).get("103").getAsString());
	}

	@Test
	public void theRowsThatMoveUpWhenAChoiceHidesAFieldShowTheirOwnState() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// 学历 comes first; 姓名 and a read-only note show only for 大专; an editable note follows.
		JsonObject section = server.data.getAsJsonArray("dossier_sections").get(0).getAsJsonObject();
		JsonArray fields = new JsonArray();
		// Moves field 5, the choice saved under 106, to the front, with the other fields following
		// in their old order.
		fields.add(section.getAsJsonArray("fields").remove(5));
		fields.addAll(section.getAsJsonArray("fields"));
		fields.get(1).getAsJsonObject().addProperty("parentid", "106");
		fields.get(1).getAsJsonObject().addProperty("parentrule", "大专");
		// The note copies field 1, dependency included, but as read-only multi-line text under
		// 107; the editable copy under 108 clears the dependency by setting parentid to 0.
		JsonObject note = fields.get(1).getAsJsonObject().deepCopy();
		note.addProperty("propertyid", "107");
		note.addProperty("type", "mutiltext");
		note.addProperty("canedit", "false");
		fields.add(note);
		JsonObject editable = note.deepCopy();
		editable.addProperty("propertyid", "108");
		editable.addProperty("canedit", "true");
		editable.addProperty("parentid", "0");
		fields.add(editable);
		section.add("fields", fields);
		// With 大专 preset, all eight fields show at first.
		values(server).addProperty("106", "大专");

		PersonnelMainActivity main = Robolectric.buildActivity(PersonnelMainActivity.class).setup().get();
		click(rows(main, 2).getChildAt(0).findViewById(R.id.personnel_one_layout));
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<PersonnelInfoActivity> infoScreen = Robolectric.buildActivity(PersonnelInfoActivity.class, open).setup();
		PersonnelInfoActivity info = infoScreen.get();
		// After the choice made on the tag screen, the list shrinks from eight rows to six, so the
		// chosen option hides both dependent fields.
		rows(info, 8).getChildAt(0).findViewById(R.id.personnel_one_layout).performClick();
		Intent choose = shadowOf(info).getNextStartedActivityForResult().intent;
		PersonnelTagActivity tags = Robolectric.buildActivity(PersonnelTagActivity.class, choose).setup().get();
		rows(tags, 3).getChildAt(1).findViewById(R.id.selected_item_layout).performClick();
		shadowOf(info).receiveResult(choose, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
		infoScreen.pause().resume();

		RecyclerView shown = rows(info, 6);
		// Row 1 now holds the field that followed the hidden one, and it must show that field's
		// own empty value.
		assertEquals("", text(shown.getChildAt(1), R.id.zero_text_edit));
		// Row 5 is now the editable note, so its multi-line edit must accept focus in touch mode.
		assertTrue(shown.getChildAt(5).findViewById(R.id.zero_l_edit).isFocusableInTouchMode());
	}

	@Test
	public void aSubRecordIsAddedAndDeletedAfterConfirming() throws Exception {
		server.signIn("teacher1", "123456", "2");
		PersonnelMainActivity main = Robolectric.buildActivity(PersonnelMainActivity.class).setup().get();
		// Section 1 holds sub-records; its single row opens PersonnelListActivity through
		// personnel_three_layout.
		click(rows(main, 2).getChildAt(1).findViewById(R.id.personnel_one_layout));
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		PersonnelInfoActivity info = Robolectric.buildActivity(PersonnelInfoActivity.class, open).setup().get();
		rows(info, 1).getChildAt(0).findViewById(R.id.personnel_three_layout).performClick();
		Intent listIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		ActivityController<PersonnelListActivity> listScreen = Robolectric.buildActivity(PersonnelListActivity.class, listIntent).setup();
		PersonnelListActivity list = listScreen.get();
		// One record exists before adding.
		rows(list, 1);

		// On the list screen the tagged control adds a record, opening PersonnelSaveItemActivity
		// for a result.
		submit(list);
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		PersonnelSaveItemActivity save = Robolectric.buildActivity(PersonnelSaveItemActivity.class, add).setup().get();
		RecyclerView form = rows(save, 2);
		((EditText) form.getChildAt(0).findViewById(R.id.zero_text_edit)).setText("第二中学");
		((EditText) form.getChildAt(1).findViewById(R.id.zero_text_edit)).setText("班主任");
		submit(save);
		// Saving finishes the form with RESULT_OK once the server replies.
		SchoolServerRule.waitFor(() -> save.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
		// Feeding that result back and resuming reloads the list to two records, matching the two
		// now on the server.
		shadowOf(list).receiveResult(add, Activity.RESULT_OK, new Intent());
		listScreen.pause().resume();
		RecyclerView records = rows(list, 2);
		assertEquals(2, server.data.getAsJsonArray("dossier_records").size());

		records.getChildAt(0).findViewById(R.id.personnel_del).performClick();
		// Tapping delete only opens a confirm popup, so the server still holds both records.
		assertEquals(2, server.data.getAsJsonArray("dossier_records").size());
		PopupWindow confirm = shadowOf(list.getApplication()).getLatestPopupWindow();
		confirm.getContentView().findViewById(R.id.pop_dialog_ok).performClick();
		// After confirming, one record is left, the one just added, whose second detail value is
		// 班主任.
		rows(list, 1);
		assertEquals("班主任", server.data.getAsJsonArray("dossier_records").get(0).getAsJsonObject()
				.getAsJsonArray("detail").get(1).getAsJsonObject().get("value").getAsString());
	}

	@Test
	public void theRowsOfTheAddFormShowTheirOwnItemAfterScrolling() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// Thirty items: the first and the last a choice each, text fields between.
		JsonObject field = server.data.getAsJsonArray("dossier_sections").get(1).getAsJsonObject()
				.getAsJsonArray("fields").get(0).getAsJsonObject();
		// Copies the field's first list item thirty times, with property ids 3000 to 3029 and
		// names 项目0 to 项目29.
		JsonArray items = new JsonArray();
		for (int i = 0; i < 30; i++) {
			JsonObject item = field.getAsJsonArray("listinfo").get(0).getAsJsonObject().deepCopy();
			item.addProperty("propertyid", String.valueOf(3000 + i));
			item.addProperty("propertyname", "项目" + i);
			if (i == 0 || i == 29) {
				item.addProperty("type", "select");
				item.addProperty("item", i == 0 ? "小学,初中" : "一级,二级");
			}
			items.add(item);
		}
		field.add("listinfo", items);
		PersonnelSaveItemActivity save = Robolectric.buildActivity(PersonnelSaveItemActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonnelSaveItemActivity.class).putExtra("id_tag", "201")).setup().get();
		RecyclerView form = (RecyclerView) save.findViewById(R.id.public_recycler);
		// Waiting for some but fewer than 30 children confirms that only part of the form is laid
		// out, so scrolling will reuse rows.
		SchoolServerRule.waitFor(() -> form.getChildCount() > 0 && form.getChildCount() < 30);
		click(form.getChildAt(0).findViewById(R.id.personnel_one_layout));
		// The options popup opened by the first choice is dismissed straight away.
		shadowOf(save.getApplication()).getLatestPopupWindow().dismiss();
		((EditText) form.getChildAt(1).findViewById(R.id.zero_text_edit)).setText("第二中学");

		// Scrolls 60 pixels at a time until the last laid-out child is item 29, checking at each
		// step that every visible text field except 项目1 is empty, as a reused row must be.
		while (form.getChildAdapterPosition(form.getChildAt(form.getChildCount() - 1)) < 29) {
			form.scrollBy(0, 60);
			SchoolServerRule.waitFor(() -> true);
			for (int i = 0; i < form.getChildCount(); i++) {
				View row = form.getChildAt(i);
				if (row.findViewById(R.id.zero_text_edit) != null && !text(row, R.id.zero_text_name).endsWith("项目1")) {
					assertEquals("", text(row, R.id.zero_text_edit));
				}
			}
		}
		// The last row is the second choice, and its popup must list that item's own options, with
		// 一级 first.
		click(form.getChildAt(form.getChildCount() - 1).findViewById(R.id.personnel_one_layout));
		ListView options = (ListView) shadowOf(save.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_dialog_list);
		assertEquals("一级", options.getAdapter().getItem(0));
	}

	@Test
	public void aStudentIsRefusedAtTheDossierButton() throws Exception {
		// A student's taps fetch rights and then start nothing, and the latest toast says the
		// feature is not for students.
		server.signIn("student1", "654321", "1");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		Intent started = tapDossier(oa);
		assertNull(started);
		assertEquals("学生用户无此功能", ShadowToast.getTextOfLatestToast());
	}
}
