/*
 * Walks from the home screen into a class's news screen and checks that it shows the first class's
 * news, title and tabs. It then picks the second tab and checks that the tab strip's bar starts at
 * that tab. Next it chooses another class through NewsClassSelectActivity and hands that screen's
 * result back by hand. Last it waits for the new class's news and checks that the bar has followed
 * the wider first tab. The bar's place is read from pixels of the drawn window, not from view
 * fields.
 */
package com.selvabex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.HomeActivity;
import com.selvabex.base.Variables;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.selvabex.ui.activity.SchoolNewsColumnsTest.firstColumn;
import static com.selvabex.ui.activity.SchoolNewsColumnsTest.headTitle;
import static com.selvabex.ui.activity.SchoolNewsColumnsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes draw() put real pixels into the bitmap that barStart reads; without it the
 * strip could read as plain white and the search would find no bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassNewsActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Before
	public void forgetCachedClasses() {
		// The rule resets only the user and teId, so these cached static lists would otherwise
		// carry over from an earlier test in the same sandbox.
		Variables.userSchoolGradeList = null;
		Variables.selctedSchoolClass = null;
	}

	private static String firstTitle(ListView list) {
		// Row 1 is the first news item, because the pull header takes row 0, as in the grade list
		// below.
		return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_title)).getText().toString();
	}

	/** The x where the tab strip's bar starts: its first mark on the white strip's bottom rows, as drawn. */
	private static int barStart(Activity activity, ViewGroup strip) {
		View screen = activity.getWindow().getDecorView();
		// The whole window is drawn, so the strip is found through its window coordinates rather
		// than by drawing it alone.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		int[] at = new int[2];
		strip.getLocationInWindow(at);
		for (int x = 0; x < strip.getWidth(); x++) {
			// The row two pixels above the strip's bottom edge is sampled. x is counted from the
			// strip's own left, so it compares with a child's getLeft(). If no pixel differs from
			// white, -1 comes back and the calling assertion fails.
			if (shot.getPixel(at[0] + x, at[1] + strip.getHeight() - 2) != activity.getResources().getColor(R.color.white)) {
				return x;
			}
		}
		return -1;
	}

	@Test
	public void showsTheFirstClassesNewsAndThenThePickedClasses() throws Exception {
		// The picked class has a longer first tab than the first class, and a second tab.
		JsonArray menus = server.data.getAsJsonArray("grades").get(1).getAsJsonObject().getAsJsonArray("schoolClassList")
				.get(0).getAsJsonObject().getAsJsonArray("newsMenuList");
		menus.get(0).getAsJsonObject().addProperty("programa_name", "班级动态和通知");
		JsonObject album = new JsonObject();
		album.addProperty("programa_id", "c20102");
		album.addProperty("programa_name", "班级相册");
		menus.add(album);
		// Robolectric doesn't start activities on its own, so each next screen is built from the
		// intent its launcher recorded.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_function8).performClick();
		ClassNewsActivity classNews = Robolectric.buildActivity(ClassNewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		final View screen = classNews.getWindow().getDecorView();
		assertEquals("一(1)班春游", firstTitle(firstColumn(screen)));
		assertEquals("一年级一(1)班", headTitle(screen));
		assertEquals("[班级动态, 班级相册]", texts(classNews.findViewById(R.id.horizontalTabView)).toString());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) classNews.findViewById(R.id.horizontalTabView)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		// Moving the main looper's clock on by a second lets delayed work from the tab click run
		// before the strip is drawn.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(tabs.getChildAt(1).getLeft(), barStart(classNews, tabs));

		classNews.findViewById(R.id.right_tv).performClick();
		// The recorded intent serves twice: it builds the select screen, and receiveResult uses it
		// to match the result to this request.
		ShadowActivity.IntentForResult pick = shadowOf(classNews).getNextStartedActivityForResult();
		NewsClassSelectActivity select = Robolectric.buildActivity(NewsClassSelectActivity.class, pick.intent).setup().get();
		ListView grades = (ListView) select.findViewById(R.id.refresh_lv).findViewById(android.R.id.list);
		// The pull header takes row 0; row 2 is 二年级.
		GridView classes = (GridView) grades.getAdapter().getView(2, null, grades).findViewById(R.id.gridView);
		// Tapping 二年级's first class should finish the select screen with RESULT_OK, as the next
		// line checks.
		classes.getAdapter().getView(0, null, classes).findViewById(R.id.class_tv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// The result is handed to classNews by hand, since nothing delivers it between the two
		// built activities.
		shadowOf(classNews).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

		// The new class's news loads asynchronously; waitFor keeps running the main looper until
		// row 1 shows its first title.
		SchoolServerRule.waitFor(() -> "二(1)班朗诵会".equals(firstTitle(firstColumn(screen))));
		assertEquals("二年级二(1)班", headTitle(screen));
		assertEquals("[班级动态和通知, 班级相册]", texts(classNews.findViewById(R.id.horizontalTabView)).toString());
		// Still on the second tab, whose bar follows the wider tab before it.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(tabs.getChildAt(1).getLeft(), barStart(classNews, tabs));
	}
}
