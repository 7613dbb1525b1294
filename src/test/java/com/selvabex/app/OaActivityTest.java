/*
 * Robolectric tests of the OA function board, run against SchoolServerRule. They cover three
 * cases: a guest is sent to login, a signed-in user's first tap on a gated tile fetches rights,
 * and tiles open notices, score, about and web pages. The rule's signIn must run before the board
 * is built, so the screen starts as that user. Each test starts from fresh rule state.
 */
package com.selvabex.app;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OaActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/**
	 * The first headmaster row stands for all of them; its visibility is compared with
	 * View.VISIBLE or View.GONE.
	 */
	private static int headmasterRows(OaActivity oa) {
		return oa.findViewById(R.id.oa_boss_layout_one).getVisibility();
	}

	@Test
	public void aGatedButtonAsksAGuestToLogIn() {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_one).performClick();
		// A guest's tap starts login for a result rather than a plain start.
		// getNextStartedActivityForResult consumes that request, and the rows stay GONE.
		Intent login = shadowOf(oa).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(View.GONE, headmasterRows(oa));
	}

	@Test
	public void theHeadmasterRowsFollowTheRightsFromTheServer() throws Exception {
		server.signIn("teacher1", "123456", "2");
		final OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		assertEquals(View.GONE, headmasterRows(oa));
		// The first tap only fetches the rights; the second opens the notices.
		oa.findViewById(R.id.oa_one).performClick();
		// The rights come back asynchronously, so this waits for the rows to appear before the
		// toast and the other rights-gated view are checked.
		SchoolServerRule.waitFor(() -> headmasterRows(oa) == View.VISIBLE);
		assertEquals("成功获取权限", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, oa.findViewById(R.id.gridView5_text).getVisibility());
		// With rights already held, the same tile now starts NoticeActivity directly.
		oa.findViewById(R.id.oa_one).performClick();
		assertEquals(NoticeActivity.class.getName(), shadowOf(oa).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStudentSeesNoHeadmasterRows() throws Exception {
		server.signIn("student1", "654321", "1");
		ActivityController<OaActivity> controller = Robolectric.buildActivity(OaActivity.class).setup();
		final OaActivity oa = controller.get();
		oa.findViewById(R.id.oa_one).performClick();
		SchoolServerRule.waitFor(() -> "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
		// Pausing and resuming re-runs the board's resume logic after the rights arrived, so the
		// rows are checked after any refresh. They must still be GONE for a student.
		controller.pause().resume();
		assertEquals(View.GONE, headmasterRows(oa));
	}

	@Test
	public void aStudentsScoreQueryOpensTheWebPageWithTheSessionKey() throws Exception {
		// The session key the rule issued at sign-in is the one expected in the score page URL.
		String key = server.signIn("student1", "654321", "1").getSession_key();
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_eight).performClick();
		Intent intent = shadowOf(oa).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("成绩查询", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
		assertEquals("https://school.example/score.aspx?sessionkey=" + key,
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void aboutUsShowsTheVersionAndOpensThePrivacyPage() {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_nineteen).performClick();
		// The about screen is built from the intent the board started, so it shows what the board
		// actually sends.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		// The version text keeps its literal tab between the word and the number.
		assertEquals("(Version\t1.0)", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.version_private).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("隐私声明", web.getStringExtra("title_tag"));
	}
}
