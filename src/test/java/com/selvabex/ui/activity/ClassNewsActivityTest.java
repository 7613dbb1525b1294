package com.selvabex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import static com.selvabex.ui.activity.SchoolNewsColumnsTest.firstColumn;
import static com.selvabex.ui.activity.SchoolNewsColumnsTest.headTitle;
import static com.selvabex.ui.activity.SchoolNewsColumnsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassNewsActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Before
	public void forgetCachedClasses() {
		Variables.userSchoolGradeList = null;
		Variables.selctedSchoolClass = null;
	}

	private static String firstTitle(ListView list) {
		return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_title)).getText().toString();
	}

	@Test
	public void showsTheFirstClassesNewsAndThenThePickedClasses() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_function8).performClick();
		ClassNewsActivity classNews = Robolectric.buildActivity(ClassNewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		final View screen = classNews.getWindow().getDecorView();
		assertEquals("一(1)班春游", firstTitle(firstColumn(screen)));
		assertEquals("一年级一(1)班", headTitle(screen));
		assertEquals("[班级动态, 班级相册]", texts(classNews.findViewById(R.id.horizontalTabView)).toString());

		classNews.findViewById(R.id.right_tv).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(classNews).getNextStartedActivityForResult();
		NewsClassSelectActivity select = Robolectric.buildActivity(NewsClassSelectActivity.class, pick.intent).setup().get();
		ListView grades = (ListView) select.findViewById(R.id.refresh_lv).findViewById(android.R.id.list);
		// The pull header takes row 0; row 2 is 二年级.
		GridView classes = (GridView) grades.getAdapter().getView(2, null, grades).findViewById(R.id.gridView);
		classes.getAdapter().getView(0, null, classes).findViewById(R.id.class_tv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		shadowOf(classNews).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

		SchoolServerRule.waitFor(() -> "二(1)班朗诵会".equals(firstTitle(firstColumn(screen))));
		assertEquals("二年级二(1)班", headTitle(screen));
		assertEquals("[班级动态]", texts(classNews.findViewById(R.id.horizontalTabView)).toString());
	}
}
