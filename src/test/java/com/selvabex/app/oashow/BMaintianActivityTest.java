/*
 * Robolectric test of the repair overview reached from the OA grid. It waits for two records and
 * lays the list out so its rows exist as child views. It then checks the newest row's texts and
 * the other row's state, and checks that tapping a row starts nothing.
 */
package com.selvabex.app.oashow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BMaintianActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void theHeadmasterSeesEveryRepairReadOnly() throws Exception {
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_twenty_five).performClick();
		BMaintianActivity overview = Robolectric.buildActivity(BMaintianActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		RecyclerView list = (RecyclerView) overview.findViewById(R.id.oa_list_recycler);
		SchoolServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
		// A RecyclerView creates no row views until it is measured and laid out; a 480 by 2000
		// pixel box is tall enough for both rows, so findViewHolderForAdapterPosition can return
		// them.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		View newest = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("电教设备", ((TextView) newest.findViewById(R.id.oa_row_title)).getText().toString());
		// The content text puts the description on one line, then a line with the reporter and
		// time.
		assertEquals("二(1)班投影仪无画面\n赵老师  2026-10-09 10:30",
				((TextView) newest.findViewById(R.id.oa_row_content)).getText().toString());
		assertEquals("已完成", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
				.findViewById(R.id.oa_row_state)).getText().toString());
		newest.performClick();
		// No activity is started by the tap, so this overview is read-only.
		assertNull(shadowOf(overview).getNextStartedActivity());
	}
}
