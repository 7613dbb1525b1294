package com.selvabex.app.shape;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.app.OaActivity;
import com.selvabex.base.Variables;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.selvabex.ui.activity.SchoolNewsColumnsTest.firstColumn;
import static com.selvabex.ui.activity.SchoolNewsColumnsTest.headTitle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShapeMainActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void showsTheClassFeedOfTheLoggedInUser() throws Exception {
		Variables.userSchoolGradeList = null;
		Variables.selctedSchoolClass = null;
		server.signIn("student1", "654321", "1");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_five).performClick();
		ShapeMainActivity shape = Robolectric.buildActivity(ShapeMainActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		View screen = shape.getWindow().getDecorView();
		ListView list = firstColumn(screen);
		assertEquals("一(1)班春游", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_title)).getText());
		assertEquals("一年级一(1)班", headTitle(screen));
		assertEquals(1, (int) server.server.calls.get("getbj"));
	}
}
