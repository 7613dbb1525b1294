/*
 * Robolectric test of the booking overview: a signed-in teacher opens it from the OA grid, waits
 * for both bookings, then taps the second to open OrderAdminDoActivity. It borrows rows and tapRow
 * from OrderActivityTest, which read each row as name|state and tap one row. The detail screen
 * must show the applicant and state, with its bottom action bar hidden.
 */
package com.selvabex.app.oashow;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.OaActivity;
import com.selvabex.app.appointment.OrderAdminDoActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.selvabex.app.appointment.OrderActivityTest.rows;
import static com.selvabex.app.appointment.OrderActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BOrderActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void theHeadmasterSeesEveryBookingAndOpensOneWithoutTheReviewBar() throws Exception {
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_twenty_three).performClick();
		Intent started = shadowOf(oa).getNextStartedActivity();
		final BOrderActivity overview = Robolectric.buildActivity(BOrderActivity.class, started).setup().get();
		SchoolServerRule.waitFor(() -> rows(overview).size() == 2);
		// Each row is read as name and state joined by a bar, in list order.
		assertEquals("[一号多媒体教室|已通过, 三楼会议室|申请中]", rows(overview).toString());

		// Row 1 is the booking still 申请中, so the hidden bar checked below is not explained by the
		// booking already being decided.
		tapRow(overview, 1);
		final OrderAdminDoActivity detail = Robolectric.buildActivity(OrderAdminDoActivity.class,
				shadowOf(overview).getNextStartedActivity()).setup().get();
		SchoolServerRule.waitFor(() -> ((TextView) detail.findViewById(R.id.head_name)).getText().equals("张老师"));
		assertEquals("申请中", ((TextView) detail.findViewById(R.id.head_state)).getText().toString());
		// GONE means the bar is not drawn and takes up no space in the layout.
		assertEquals(View.GONE, detail.findViewById(R.id.bottom_do_layout).getVisibility());
	}
}
