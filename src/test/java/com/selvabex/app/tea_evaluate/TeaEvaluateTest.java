/*
 * Drives the teacher evaluation screens through Robolectric against the server rule: the per-class
 * list by year with its score dialog, the statistics list, the bar chart it opens, and the refusal
 * shown to a student. openFromOa taps an OA button, checks which screen was started and builds
 * that screen from the intent. rowsOf waits for the adapter to hold the expected rows and then
 * lays the list out, so the rows exist as children. The chart is checked by its pixels: drawn
 * renders it into a bitmap and barHeights measures runs of one colour. The class runs in native
 * graphics mode so that canvas drawing produces real pixels.
 */
package com.selvabex.app.tea_evaluate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeaEvaluateTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** Taps the OA button and opens the screen it starts. */
	private static <T extends Activity> T openFromOa(int button, Class<T> screen) {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(button).performClick();
		Intent intent = shadowOf(oa).getNextStartedActivity();
		// Checking the started screen first makes a wrongly wired button fail here, not later as a
		// missing view.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static RecyclerView rowsOf(Activity activity, int count) throws Exception {
		final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.oa_list_recycler);
		SchoolServerRule.waitFor(() -> rows.getAdapter().getItemCount() == count);
		// A RecyclerView creates its row views only during layout, so without this measure and
		// layout getChildAt would return null even once the adapter count matches.
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 1600);
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aTeacherSeesTheClassesOfEachYearAndAnEvaluationsScores() throws Exception {
		server.signIn("teacher1", "123456", "2");
		TeaEvaluateActivity evaluate = openFromOa(R.id.oa_eighteen, TeaEvaluateActivity.class);
		RecyclerView rows = rowsOf(evaluate, 2);
		assertEquals("一(1)班 语文", text(rows.getChildAt(0), R.id.oa_row_title));
		assertEquals("93", text(rows.getChildAt(0), R.id.oa_row_state));

		rows.getChildAt(1).findViewById(R.id.oa_row_layout).performClick();
		// The loading dialog shows first; the scores come in an AlertDialog.
		AlertDialog info = SchoolServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				? (AlertDialog) ShadowDialog.getLatestDialog() : null);
		// The dialog lists each criterion as "name：score", one per line.
		assertEquals("教学态度：92\n课堂效果：84", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
		info.dismiss();

		// Another year from the menu: 2025 has one class, 2024 none.
		pickYear(evaluate, 1);
		rows = rowsOf(evaluate, 1);
		assertEquals("65", text(rows.getChildAt(0), R.id.oa_row_state));
		pickYear(evaluate, 2);
		rowsOf(evaluate, 0);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	private static void pickYear(Activity activity, int index) throws Exception {
		// Keeping the dialog that was latest before the tap lets the wait accept only the year
		// menu this tap opens, not a dialog left over from earlier.
		final Object previous = ShadowDialog.getLatestDialog();
		// The year button is found by its tag 1 anywhere in the window.
		activity.getWindow().getDecorView().findViewWithTag(1).performClick();
		AlertDialog years = SchoolServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != previous
				? (AlertDialog) ShadowDialog.getLatestDialog() : null);
		ListView list = years.getListView();
		list.performItemClick(list.getChildAt(index), index, index);
	}

	@Test
	public void theStatisticsOpenABarChartWhoseBarsFollowTheScores() throws Exception {
		server.signIn("teacher1", "123456", "2");
		TeaTJMainActivity statistics = openFromOa(R.id.oa_thirteen_one, TeaTJMainActivity.class);
		RecyclerView rows = rowsOf(statistics, 2);
		// This year's means of teacher1 and the median of both teachers' means.
		assertEquals("教学态度", text(rows.getChildAt(0), R.id.oa_row_title));
		assertEquals("94", text(rows.getChildAt(0), R.id.oa_row_state));
		assertEquals("中位分：87", text(rows.getChildAt(0), R.id.oa_row_content));

		rows.getChildAt(0).findViewById(R.id.oa_row_layout).performClick();
		Intent chart = shadowOf(statistics).getNextStartedActivity();
		assertEquals(BarGraphActivity.class.getName(), chart.getComponent().getClassName());
		BarGraphActivity graph = Robolectric.buildActivity(BarGraphActivity.class, chart).setup().get();
		View view = graph.findViewById(R.id.tea_bar_graph);
		// barHeights gives null until bars in this colour are drawn, so the wait ends once the
		// chart has its data.
		List<Integer> scores = SchoolServerRule.waitFor(() -> barHeights(view, Color.rgb(104, 241, 175)));
		assertNotNull(server.server.calls.get("get_teacher_judge_statistics"));
		List<Integer> middles = barHeights(view, Color.rgb(164, 228, 251));
		// 2026: 94 and 87; 2025: 70 and 79; 2024 has no evaluations and no bars.
		assertEquals(2, scores.size());
		// Only ratios are compared, with a tolerance of 0.03, so the chart's scale doesn't matter:
		// 94 / 70 is about 1.34, and the first score bar must be about 1.34 times the height of
		// the second.
		assertEquals(94 / 70.0, scores.get(0) / (double) scores.get(1), 0.03);
		assertEquals(87 / 79.0, middles.get(0) / (double) middles.get(1), 0.03);
		assertEquals(94 / 87.0, scores.get(0) / (double) middles.get(0), 0.03);
	}

	@Test
	public void aYearWithoutScoresKeepsItsPlaceUnderTheBars() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// 2024, which has no evaluations, moves between 2026 and 2025.
		JsonArray years = server.data.getAsJsonArray("judge_years");
		// JsonArray.set returns the element it replaced. The inner call puts element 1 at index 2
		// and hands back the old element 2, which the outer call puts at index 1. So [2026, 2025,
		// 2024] becomes [2026, 2024, 2025].
		years.set(1, years.set(2, years.get(1)));
		TeaTJMainActivity statistics = openFromOa(R.id.oa_thirteen_one, TeaTJMainActivity.class);
		rowsOf(statistics, 2).getChildAt(0).findViewById(R.id.oa_row_layout).performClick();
		BarGraphActivity graph = Robolectric.buildActivity(BarGraphActivity.class,
				shadowOf(statistics).getNextStartedActivity()).setup().get();
		View view = graph.findViewById(R.id.tea_bar_graph);
		SchoolServerRule.waitFor(() -> barHeights(view, Color.rgb(104, 241, 175)));
		// Three years share the width; 2024's middle third has no bar, 2025's last third has.
		Bitmap bitmap = drawn(view);
		int middle = 0, last = 0;
		// With the 600-pixel width split into thirds, x 240 to 389 falls in the middle year's
		// third and x 421 to 589 in the last. Both ranges stay clear of the border at x = 400.
		for (int x = 240; x < 590; x++) {
			for (int y = 0; y < 500; y++) {
				if (bitmap.getPixel(x, y) == Color.rgb(104, 241, 175)) {
					middle += x < 390 ? 1 : 0;
					last += x > 420 ? 1 : 0;
				}
			}
		}
		assertEquals(0, middle);
		assertTrue(last > 0);
	}

	private static Bitmap drawn(View chart) {
		// Measuring and laying out at exactly 600 by 500 before each draw gives every bitmap the
		// same size and picks up data that arrived since the last draw.
		chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 600, 500);
		Bitmap bitmap = Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The heights in pixels of the bars drawn in the colour, from left to right; null if none. */
	private static List<Integer> barHeights(View chart, int color) {
		Bitmap bitmap = drawn(chart);
		List<Integer> heights = new ArrayList<>();
		int bar = 0;
		// x runs to 600 inclusive while the inner loop stops at 599, so the last step sees an
		// empty column and closes any bar that reaches the right edge.
		for (int x = 0; x <= 600; x++) {
			int column = 0;
			for (int y = 0; x < 600 && y < 500; y++) {
				column += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
			if (column > 0) {
				// A bar's height is its tallest column. For columns with 0, 118, 120, 120 and 0
				// matching pixels, the bar is 120.
				bar = Math.max(bar, column);
			} else if (bar > 0) {
				// Two same-coloured bars with no empty column between them would be counted as
				// one.
				heights.add(bar);
				bar = 0;
			}
		}
		return heights.isEmpty() ? null : heights;
	}

	@Test
	public void aStudentIsRefusedAtBothEvaluationButtons() throws Exception {
		server.signIn("student1", "654321", "1");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		for (int button : new int[] {R.id.oa_eighteen, R.id.oa_thirteen_one}) {
			// Clearing toasts before each button makes the assertion below read this button's
			// toast, not the previous one's.
			ShadowToast.reset();
			// Lets ButterKnife take the next tap.
			SchoolServerRule.waitFor(() -> true);
			oa.findViewById(button).performClick();
			// A null here means the tap opened no screen.
			assertNull(shadowOf(oa).getNextStartedActivity());
			assertEquals("学生用户无此功能", ShadowToast.getTextOfLatestToast());
		}
	}
}
