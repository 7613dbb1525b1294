/*
 * Walks a student from the OA board into the class posts screen and checks the list and its paging
 * against the server rule. row flattens one adapter row into "name|time|content", so each check is
 * a single string compare. The list counts a header and a footer, so post rows start at position
 * 1. The rule's call counter shows how many pages were fetched.
 */
package com.selvabex.app.shape;

import android.view.ViewGroup;
import android.widget.ListView;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShapeMainActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	private static String row(ListView list, int position) {
		// Passing null as the old view makes the adapter build a fresh row, so the text is never
		// read from a recycled one.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.shape_name)).getText() + "|" + ((TextView) row.findViewById(R.id.shape_time)).getText()
				+ "|" + ((TextView) row.findViewById(R.id.shape_content)).getText();
	}

	@Test
	public void listsThePostsOfTheStudentsClassPageByPage() throws Exception {
		server.signIn("student1", "654321", "1");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_five).performClick();
		ShapeMainActivity shape = Robolectric.buildActivity(ShapeMainActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) shape.findViewById(R.id.refresh_lv);
		// The list header and footer frame the first ten of the eleven posts of 一(1)班.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("王老师|2026-11-11 08:30|期中复习计划已发到群里", row(list, 1));

		// The footer's 查看更多 loads the second page, which holds the oldest post.
		((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0).performClick();
		// Thirteen is the header, all eleven posts and the footer, which puts the oldest post at
		// position 11.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals("王老师|2026-11-01 08:30|今天的升旗仪式我们班表现很好", row(list, 11));
		// There is one WB_get_class call for each page: the first load and the footer's load.
		assertEquals(2, (int) server.server.calls.get("WB_get_class"));
	}
}
