/*
 * Covers the news upload screen opened from the OA board: a teacher's upload of an album photo and
 * its caption into a school column, an upload into a class column after an empty title is refused,
 * the refusal of too many large photos, and the refusal of a student. Pictures is registered as
 * the provider for the "media" authority, so the album screen lists the one file its static path
 * names. Each test ends by checking what the server rule stored (through lastNews), the latest
 * toast or the rule's call counter. tooManyLargePhotos is public and static so the homework tests
 * can reuse it.
 */
package com.selvabex.app.updata;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.EditTextActivity;
import com.selvabex.app.OaActivity;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.base.Constants;
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadNewsActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/** The device's picture store, holding one picture. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static, so the test can set it before Robolectric creates the provider instance.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets one row whose DATA column holds path, whatever its selection, so
			// the album lists exactly one picture.
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[]{path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Opens the upload screen from the OA board, as a user taps it. */
	private UploadNewsActivity openUpload(String title) {
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_ten).performClick();
		UploadNewsActivity upload = Robolectric.buildActivity(UploadNewsActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		((EditText) upload.findViewById(R.id.news_title_name_edit)).setText(title);
		((EditText) upload.findViewById(R.id.news_edit_content_et)).setText("同学们的作品");
		return upload;
	}

	/** Taps "上传" in the title bar. */
	private static void tapUpload(UploadNewsActivity upload) {
		((ViewGroup) upload.findViewById(R.id.sqtoolbar_menu)).getChildAt(0).performClick();
	}

	private static JsonObject lastNews(SchoolServerRule server) {
		JsonArray news = server.data.getAsJsonArray("news");
		// Assumes at least one news entry; with an empty array, size() - 1 is -1 and get throws.
		return news.get(news.size() - 1).getAsJsonObject();
	}

	@Test
	public void aTeacherUploadsNewsWithACaptionedPhotoFromTheAlbumToASchoolColumn() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// A real JPEG file is written, so the path the provider reports names an existing image.
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "robot.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.BLUE);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Pictures.path = picture.getPath();
		// "media" is the authority that MediaStore content URIs use, so the album's queries reach
		// Pictures.
		Robolectric.setupContentProvider(Pictures.class, "media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		UploadNewsActivity upload = openUpload("机器人社团");
		// The photo alone, with no body text, makes the news.
		((EditText) upload.findViewById(R.id.news_edit_content_et)).setText("");

		// The photo from the album.
		upload.findViewById(R.id.news_edit_news_add_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alnum).performClick();
		// The album is started for a result. The test builds it from that intent and feeds its
		// result back with receiveResult, because Robolectric does not pass results between
		// separately built activities.
		Intent toAlbum = shadowOf(upload).getNextStartedActivityForResult().intent;
		AlbumOneActivity album = Robolectric.buildActivity(AlbumOneActivity.class, toAlbum).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.album_grid);
		// Item 0 is the one picture the provider lists; right_tv then confirms the pick.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		album.findViewById(R.id.right_tv).performClick();
		shadowOf(upload).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album).getResultIntent());

		// Its text.
		ListView photos = (ListView) upload.findViewById(R.id.pic_listview);
		// One row means the album result added exactly the picked photo.
		assertEquals(1, photos.getAdapter().getCount());
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		// Tapping the photo row opens the caption editor for a result, which is handed back the
		// same way as the album's.
		Intent toEdit = shadowOf(upload).getNextStartedActivityForResult().intent;
		EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, toEdit).setup().get();
		((EditText) edit.findViewById(R.id.edittext)).setText("机器人比赛");
		edit.findViewById(R.id.right_tv).performClick();
		shadowOf(upload).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

		// A school column from the tree: 魔方课程 → 课程介绍.
		tapUpload(upload);
		// The columns dialog appears only after the column list arrives, hence the wait.
		ShadowDialog.getLatestDialog().findViewById(R.id.school_new).performClick();
		AlertDialog columns = SchoolServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
		// Item 2 of the top level opens a second dialog with that column's children. The check
		// below makes sure it really is a new dialog before item 0 is chosen in it.
		shadowOf(columns).clickOnItem(2);
		AlertDialog children = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(columns == children);
		shadowOf(children).clickOnItem(0);
		// The screen closing marks the end of the upload.
		SchoolServerRule.waitFor(upload::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		JsonObject news = lastNews(server);
		assertEquals("机器人社团", news.get("newslist_head").getAsString());
		// The stored column id must be the one for the leaf picked in the tree, and the status
		// must be "0".
		assertEquals("021601", news.get("programa_id").getAsString());
		assertEquals("0", news.get("status").getAsString());
		JsonObject photo = news.getAsJsonArray("pictures").get(0).getAsJsonObject();
		assertEquals("机器人比赛", photo.get("caption").getAsString());
		// Only the file name at the end of the stored URL is checked.
		assertTrue(photo.get("url").getAsString().endsWith("robot.jpg"));
	}

	@Test
	public void anEmptyTitleIsRefusedAndAClassColumnTakesTheNews() throws Exception {
		server.signIn("teacher1", "123456", "2");
		UploadNewsActivity upload = openUpload("");
		// Counted before either tap, so the check at the end shows that exactly one entry was
		// added across both tries.
		int newsBefore = server.data.getAsJsonArray("news").size();
		tapUpload(upload);
		assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());
		// No dialog at all means the empty title stops the upload before the column choice.
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) upload.findViewById(R.id.news_title_name_edit)).setText("一(2)班春游");
		tapUpload(upload);
		ShadowDialog.getLatestDialog().findViewById(R.id.class_new).performClick();
		AlertDialog grades = SchoolServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
		// The class tree goes three levels deep: item 0 here, then item 1, then item 0, ending at
		// column c10201.
		shadowOf(grades).clickOnItem(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		SchoolServerRule.waitFor(upload::isFinishing);
		assertEquals(newsBefore + 1, server.data.getAsJsonArray("news").size());
		assertEquals("c10201", lastNews(server).get("programa_id").getAsString());
	}

	/** 41 photos at the largest size each counts for, more than the total allowed. */
	public static ArrayList<Photo> tooManyLargePhotos() throws Exception {
		ArrayList<Photo> picked = new ArrayList<>();
		for (int i = 0; i < 41; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), i + ".jpg");
			try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
				// setLength makes each file exactly UPLOAD_LIMIT bytes long without writing any
				// content, so forty-one files are cheap to make.
				out.setLength(Constants.UPLOAD_LIMIT);
			}
			Photo photo = new Photo();
			photo.setPath(file.getPath());
			picked.add(photo);
		}
		return picked;
	}

	@Test
	public void tooManyLargePhotosAreRefused() throws Exception {
		server.signIn("teacher1", "123456", "2");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		UploadNewsActivity upload = openUpload("运动会");
		upload.findViewById(R.id.news_edit_news_add_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alnum).performClick();
		Intent toAlbum = shadowOf(upload).getNextStartedActivityForResult().intent;
		// The album screen is never built; its result is sent straight back with the photos under
		// the "album_tag" extra.
		shadowOf(upload).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", tooManyLargePhotos()));
		tapUpload(upload);
		assertEquals("内存不足,请减少图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStudentIsRefused() throws Exception {
		server.signIn("student1", "654321", "1");
		UploadNewsActivity upload = openUpload("我的新闻");
		tapUpload(upload);
		assertEquals("你没有上传新闻的权限", ShadowToast.getTextOfLatestToast());
		// No getadminmenu call means the refusal comes before the column menu is fetched, and the
		// screen stays open.
		assertNull(server.server.calls.get("getadminmenu"));
		assertFalse(upload.isFinishing());
	}
}
