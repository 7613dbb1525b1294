package com.selvabex.test;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.selvabex.base.Variables;
import com.selvabex.stub.SchoolServer;

import org.junit.rules.ExternalResource;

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
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("school.url");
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
