/*
 * Robolectric test of the late-arrival overview. It opens from the OA grid with only a login,
 * lists everyone's late records, then filters them by a range. It reuses LateMainActivityTest's
 * helpers to wait for records, read rows and texts, and drive the filter through the activity
 * controller.
 */
package com.selvabex.app.oashow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.selvabex.app.late.LateMainActivityTest.filter;
import static com.selvabex.app.late.LateMainActivityTest.rows;
import static com.selvabex.app.late.LateMainActivityTest.text;
import static com.selvabex.app.late.LateMainActivityTest.waitForRecords;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BossLateActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void theHeadmasterSeesEveryoneLateFilteredByDates() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// This entry needs a login but no rights.
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_twenty_two).performClick();
		Intent intent = shadowOf(oa).getNextStartedActivity();
		assertEquals(BossLateActivity.class.getName(), intent.getComponent().getClassName());
		// The controller is kept because filter takes it together with the list.
		ActivityController<BossLateActivity> controller = Robolectric.buildActivity(BossLateActivity.class, intent).setup();
		RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.late_admin_recycler);
		// Five records are expected before any filter is applied.
		waitForRecords(list, 5);
		assertEquals("迟到人员：陈老师", text(rows(list).get(1), R.id.late_item_admin_name));

		// Months in these arrays are zero-based, as in Android's DatePicker, so month 10 appears
		// as 11 in the header asserted below.
		filter(controller, list, new int[] {2026, 10, 1}, new int[] {2026, 10, 30});
		waitForRecords(list, 2);
		// rows(list) starts with the range header at index 0, so records sit from index 1; index 2
		// is the second record.
		assertEquals("2026/11/01~2026/11/30", text(rows(list).get(0), R.id.late_top_tag));
		assertEquals("迟到日期： 2026/11/03", text(rows(list).get(2), R.id.late_item_time));
	}
}
