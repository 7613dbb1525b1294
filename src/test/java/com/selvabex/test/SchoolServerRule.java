package com.selvabex.test;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;
import com.selvabex.greendao.User;
import com.selvabex.base.Variables;
import com.selvabex.stub.SchoolServer;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement school server on a free loopback port for one test, points the app at it
 * through the school.url setting, and clears the app's static session state.
 */
public class SchoolServerRule extends ExternalResource {

	public SchoolServer server;
	public JsonObject data;

	@Override
	protected void before() throws Throwable {
		data = SchoolServer.load("stubs/school-data.json");
		server = new SchoolServer(data);
		System.setProperty("school.url", server.start(0));
		Variables.user = null;
		Variables.teId = "";
		// FileProvider keeps the storage roots of the first test that used it, but each test has
		// its own temporary storage.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	@Override
	protected void after() {
		// Runs what is still queued, such as ButterKnife's re-enabling of clicks, which would
		// otherwise stay off for the next test in the same sandbox.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
		System.clearProperty("school.url");
	}

	/**
	 * Logs the user in at the server as the login screen would, and keeps the user as the app
	 * stores a signed-in user.
	 */
	public User signIn(String username, String password, String role) throws Exception {
		String reply = server.answer("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
				+ "<login xmlns=\"http://tempuri.org/\"><a>" + username + "</a><b>" + password + "</b><c>" + role
				+ "</c><d></d><e>and</e></login></s:Body></s:Envelope>");
		String json = reply.replaceAll("(?s).*<loginResult>(.*)</loginResult>.*", "$1").replace("&quot;", "\"");
		User user = new Gson().fromJson(new Gson().fromJson(json, JsonObject.class).get("user"), User.class);
		user.setPwd(password);
		GreenDaoManager.getInstance().saveUser(user);
		UserPreferences.getInstance().saveSession_key(user.getSession_key());
		Variables.user = user;
		return user;
	}

	/** Runs the main looper until the condition gives a non-null, non-false value (10 s at most). */
	public static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
