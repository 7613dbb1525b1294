/*
 * Tests for the account screens of a signed-in teacher: logging out, uploading an avatar picked
 * from the album, and changing the password or the phone with a code the test server records as
 * sent. Each test signs in first and keeps the server's JSON record of that user, to check what
 * the server stored. Server work is asynchronous, so the tests wait on the stored data or on the
 * screen finishing before they check the local copies in Variables and UserPreferences.
 */
package com.selvabex.app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvabex.base.Variables;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics let Bitmap.compress write real JPEG bytes for the upload test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntegralMainActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();
	/**
	 * TemporaryFolder supplies a fresh directory for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The first entry of the server's users array, read live, so changes the server makes show
	 * here without reloading.
	 */
	private JsonObject teacher;

	@Before
	public void signIn() throws Exception {
		server.signIn("teacher1", "123456", "2");
		teacher = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
	}

	@Test
	public void logoutClearsTheSavedUser() throws Exception {
		// The key is read before logout, because Variables.user becomes null and the stored user
		// is looked up by this key afterwards.
		String key = Variables.user.getSession_key();
		final IntegralMainActivity main = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
		main.findViewById(R.id.user_logout).performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		SchoolServerRule.waitFor(main::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		assertNull(Variables.user);
		assertNull(GreenDaoManager.getInstance().getUser(key));
		assertEquals("", UserPreferences.getInstance().getSession_key());
	}

	@Test
	public void anAvatarFromTheAlbumIsUploaded() throws Exception {
		// A 40x40 bitmap is written as a JPEG at quality 90 into the temporary file, standing as
		// the album pick.
		File picture = folder.newFile("head.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Photo photo = new Photo();
		photo.setPath(picture.getPath());
		ArrayList<Photo> photos = new ArrayList<>();
		photos.add(photo);
		final IntegralMainActivity main = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
		// Calls onActivityResult directly with request code 1004 and an "album_tag" list, as the
		// album screen would return it.
		main.onActivityResult(1004, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));
		// The server stores headPic first, and the local user gets it from the reply, so there are
		// two waits.
		SchoolServerRule.waitFor(() -> teacher.has("headPic"));
		SchoolServerRule.waitFor(() -> Variables.user.getHeadPic() != null);
		assertEquals(teacher.get("headPic").getAsString(), Variables.user.getHeadPic());
		assertTrue(Variables.user.getHeadPic().endsWith(".jpg"));
	}

	/** Taps the send-code button and returns the code the server sent to the phone. */
	private String sendCode(Activity alter, String phone) throws Exception {
		alter.findViewById(R.id.alter_send_code).performClick();
		// codesSent maps phone numbers to the codes sent to them; waitFor returns the code once it
		// is there.
		String code = SchoolServerRule.waitFor(() -> server.server.codesSent.get(phone));
		SchoolServerRule.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		return code;
	}

	@Test
	public void thePasswordIsChangedWithTheCodeSentToThePhone() throws Exception {
		final AlterActivity alter = Robolectric.buildActivity(AlterActivity.class).setup().get();
		// 13800000001 is the teacher's number on record, which the code is sent to.
		String code = sendCode(alter, "13800000001");
		((EditText) alter.findViewById(R.id.alter_code)).setText(code);
		((EditText) alter.findViewById(R.id.alter_new_pwd)).setText("abcdef");
		((EditText) alter.findViewById(R.id.alter_new_pwd2)).setText("abcdef");
		alter.findViewById(R.id.alter_commit).performClick();
		SchoolServerRule.waitFor(alter::isFinishing);
		assertEquals("abcdef", teacher.get("pwd").getAsString());
		assertEquals("abcdef", Variables.user.getPwd());
	}

	@Test
	public void aWrongCodeDoesNotChangeThePassword() throws Exception {
		final AlterActivity alter = Robolectric.buildActivity(AlterActivity.class).setup().get();
		String code = sendCode(alter, "13800000001");
		((EditText) alter.findViewById(R.id.alter_code)).setText(code + "9");
		((EditText) alter.findViewById(R.id.alter_new_pwd)).setText("abcdef");
		((EditText) alter.findViewById(R.id.alter_new_pwd2)).setText("abcdef");
		// The toast is checked without waiting, so the code check happens on the spot and the
		// stored password stays "123456".
		alter.findViewById(R.id.alter_commit).performClick();
		assertEquals("验证码输入错误！", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", teacher.get("pwd").getAsString());
	}

	@Test
	public void thePhoneIsChangedWithTheCodeSentToTheNewNumber() throws Exception {
		final AlterCllActivity alter = Robolectric.buildActivity(AlterCllActivity.class).setup().get();
		((EditText) alter.findViewById(R.id.alter_phone)).setText("13900000009");
		// The code goes to the new number, not the one on record.
		String code = sendCode(alter, "13900000009");
		((EditText) alter.findViewById(R.id.alter_code)).setText(code);
		alter.findViewById(R.id.alter_commit).performClick();
		SchoolServerRule.waitFor(alter::isFinishing);
		// Both the server's record and the saved preferences take the new number.
		assertEquals("13900000009", teacher.get("mobile").getAsString());
		assertEquals("13900000009", UserPreferences.getInstance().getTell());
	}
}
