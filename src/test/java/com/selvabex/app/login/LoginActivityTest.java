/*
 * Drives the login screen through Robolectric against SchoolServerRule and checks what a sign-in
 * leaves behind. typeLogin builds a fresh LoginActivity, fills in the name, password and role, and
 * taps the button without waiting. Each test therefore waits on its own sign of the reply: the
 * screen finishing, a toast, or Variables.user being set. The tests cover a teacher login reached
 * from the home header, refusals for a wrong password or role, and empty fields caught before any
 * request.
 */
package com.selvabex.app.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvabex.app.HomeActivity;
import com.selvabex.base.Variables;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.tools.InitUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/**
	 * student picks the student radio button, otherwise the teacher one; the click only starts the
	 * request, so callers must wait before checking any result.
	 */
	private LoginActivity typeLogin(String name, String pwd, boolean student) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
		((RadioButton) login.findViewById(student ? R.id.login_stu : R.id.login_tea)).setChecked(true);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void logInFromTheHomeHeaderSeeTheProfileAndStayLoggedIn() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// With no user signed in, the header tap opens LoginActivity; after the login below, the
		// same tap opens the profile instead (57).
		home.findViewById(R.id.right_rela).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		final LoginActivity login = typeLogin("teacher1", "123456", false);
		// The reply is handled later, so the test waits until the screen finishes itself and then
		// checks that it set RESULT_OK.
		SchoolServerRule.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("王老师", Variables.user.getName());

		home.findViewById(R.id.right_rela).performClick();
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(IntegralMainActivity.class.getName(), profile.getComponent().getClassName());
		final IntegralMainActivity main = Robolectric.buildActivity(IntegralMainActivity.class, profile).setup().get();
		assertEquals("王老师", ((TextView) main.findViewById(R.id.integral_main_user_name)).getText().toString());
		// The phone number arrives in a later reply than the name, so it is waited for rather than
		// read at once.
		SchoolServerRule.waitFor(() -> ((TextView) main.findViewById(R.id.user_call_tell)).getText().toString().contains("13800000001"));

		// The next start brings the saved user back.
		Variables.user = null;
		// Clearing the in-memory user first means the username checked next can only come from
		// what InitUtils.init reads back.
		InitUtils.init(RuntimeEnvironment.getApplication());
		assertEquals("teacher1", Variables.user.getUsername());
	}

	@Test
	public void aWrongPasswordOrRoleIsRefused() throws Exception {
		typeLogin("teacher1", "wrong", false);
		// Waits for any toast, since the refusal shows only once the server replies.
		SchoolServerRule.waitFor(ShadowToast::getTextOfLatestToast);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(Variables.user);

		// Without the reset, the wait at 77 would match the first toast at once and check a stale
		// message.
		ShadowToast.reset();
		// The right password with the student role gets the same refusal, so the role counts as
		// part of the credentials.
		typeLogin("teacher1", "123456", true);
		SchoolServerRule.waitFor(ShadowToast::getTextOfLatestToast);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(Variables.user);
	}

	@Test
	public void anEmptyFieldIsNotSent() throws Exception {
		// These toasts are checked with no wait because empty fields are caught on the device
		// before a request is built.
		typeLogin("", "123456", false);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		typeLogin("teacher1", "", false);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// The server's call map stays empty, so neither attempt reached it.
		assertTrue(server.server.calls.isEmpty());
	}
}
