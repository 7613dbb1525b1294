/*
 * Robolectric test that a signed-in teacher reaches the leave overview from the OA grid and sees
 * every leave request. It reuses AttenNewActivityTest.shown to read one text view from each
 * recycler row. It then waits until both the titles and their states match the expected rows, in
 * order.
 */
package com.selvabex.app.oashow;

import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.selvabex.app.attennew.AttenNewActivityTest.shown;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BAttenActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void theHeadmasterSeesEveryLeaveRequestWithItsState() throws Exception {
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_twenty_four).performClick();
		BAttenActivity overview = Robolectric.buildActivity(BAttenActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		// Titles and states must both match in the same poll, so the wait ends only when the two
		// lists agree on the same rows.
		SchoolServerRule.waitFor(() -> shown(overview, R.id.oa_list_recycler, R.id.oa_row_title)
				.equals(Arrays.asList("李老师  病假", "赵老师  事假", "王老师  事假"))
				&& shown(overview, R.id.oa_list_recycler, R.id.oa_row_state).equals(Arrays.asList("申请请假", "申请请假", "同意请假")));
	}
}
