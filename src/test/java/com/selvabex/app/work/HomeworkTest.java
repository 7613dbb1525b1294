/*
 * Covers the homework screens: a student's day picked on the calendar, a teacher adding homework
 * with subject, class, text and two photos, refusals for no class and for too many large pictures,
 * a committee member's approval, and the detail with pictures and voice. Tests move between
 * screens by building each started activity from its intent and handing results back with
 * receiveResult. Subject and class choices live in static fields of Variables, which clearChoices
 * resets before each test. List screens are read through rows, which unwraps the pull-to-refresh
 * header adapter. allHomeworkOn sets the homework's day in the server rule's data before a screen
 * loads.
 */
package com.selvabex.app.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.OaActivity;
import com.selvabex.app.ShowPicActivity3;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.updata.UploadNewsActivityTest;
import com.selvabex.base.Variables;
import com.selvabex.beans.HomeWork;
import com.selvabex.beans.SchoolClass;
import com.selvabex.calendar.CustomDate;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.ui.activity.ClassSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Before
	public void clearChoices() {
		// These Variables fields are static and outlive each test's activities, so a subject or
		// class chosen in one test would otherwise still be set in the next.
		Variables.subject = "";
		Variables.selectedClassList.clear();
		Variables.userSchoolGradeList = null;
	}

	/** Puts every homework of the data on the given day. */
	private void allHomeworkOn(String day) {
		// This changes the server rule's data, so it only affects lists loaded afterwards.
		for (JsonElement e : server.data.getAsJsonArray("homework")) {
			e.getAsJsonObject().addProperty("time", day);
		}
	}

	private static ListAdapter rows(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_lv)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter to add header views; unwrapping makes
		// position 0 the first homework.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String rowText(Activity activity, int position, int id) {
		// With null as both old view and parent, the adapter builds a fresh row each time.
		return text(rows(activity).getView(position, null, null), id);
	}

	private static File picture(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// A solid-colour PNG gives the file real image content.
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Taps the day's cell on the calendar's current month. */
	private static void tapDay(CalendarActivity calendar, CustomDate day) {
		ViewPager pager = (ViewPager) calendar.findViewById(R.id.vp_calendar);
		View card = null;
		// The pager holds several month cards, and the visible one is the child whose left edge
		// equals the scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				card = pager.getChildAt(i);
			}
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(day.year, day.month - 1, 1);
		// Calendar.SUNDAY is 1, so a month starting on a Sunday gives offset 0 and puts day 1 in
		// cell 0. A month starting on a Wednesday (DAY_OF_WEEK 4) puts day 10 in cell 3 + 10 - 1 =
		// 12.
		int cell = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.day - 1;
		// The card is split into seven columns and seven rows. Cell 12 is column 5 of row 1, so
		// the touch lands at 5.5/7 of the width and (1 + 1.5)/7 of the height, the extra row
		// skipping the top row above the dates.
		float x = (cell % 7 + 0.5f) * card.getWidth() / 7f;
		float y = (cell / 7 + 1.5f) * card.getHeight() / 7f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, form a tap for the card's touch
		// handling.
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** On the adding screen: the subject screen, then its row at position. */
	private static void chooseSubject(AddWordActivity add, int position) throws Exception {
		add.findViewById(R.id.work_chooes_subject).performClick();
		Intent open = shadowOf(add).getNextStartedActivityForResult().intent;
		SubjectActivity subjects = Robolectric.buildActivity(SubjectActivity.class, open).setup().get();
		final ListView list = (ListView) subjects.findViewById(R.id.work_subject_list);
		// The subject screen lists three subjects once they load.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(position);
		// Picking a subject closes the subject screen at once.
		assertTrue(subjects.isFinishing());
		// Only the result code is handed back, with no data intent.
		shadowOf(add).receiveResult(open, shadowOf(subjects).getResultCode(), null);
	}

	@Test
	public void aStudentPicksADayOnTheCalendarAndSeesTheApprovedHomeworkOfTheClass() throws Exception {
		server.signIn("student1", "654321", "1");
		CustomDate today = new CustomDate();
		// Day 10 of this month, or day 20 when today is the 10th, so the chosen day is never today
		// and its homework can't show on the first load.
		CustomDate day = new CustomDate(today.year, today.month, today.day == 10 ? 20 : 10);
		allHomeworkOn(day.toString());
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		oa.findViewById(R.id.oa_nine).performClick();
		final HomeworkListActivity list = Robolectric.buildActivity(HomeworkListActivity.class,
				shadowOf(oa).getNextStartedActivity()).setup().get();
		// The first load is for today, which has no homework, so the empty-list toast marks it
		// done.
		SchoolServerRule.waitFor(() -> "当前没有数据".equals(ShadowToast.getTextOfLatestToast()));
		// student1 is on the class committee: the review entry shows; a student is not offered adding.
		SchoolServerRule.waitFor(() -> list.findViewById(R.id.menu_one).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.right_image).getVisibility());

		list.findViewById(R.id.tvCurrentMonth).performClick();
		Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
		// The calendar opens on the current month.
		assertEquals(today.month + "月", text(calendar.getWindow().getDecorView(), R.id.tvCurrentMonth));
		tapDay(calendar, day);
		assertTrue(calendar.isFinishing());
		shadowOf(list).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		// The list's header now shows the chosen day in CustomDate's toString("") form.
		assertEquals(day.toString(""), text(list.getWindow().getDecorView(), R.id.tvCurrentMonth));
		// Of that day's three, the pending one and the other class's stay out.
		SchoolServerRule.waitFor(() -> rows(list).getCount() == 1);
		assertEquals("数学", rowText(list, 0, R.id.course_name));
		assertEquals("一(1)班", rowText(list, 0, R.id.admin_name));
	}

	@Test
	public void aTeacherAddsHomeworkWithSubjectClassTextAndPhotosAndItShowsOnTodaysList() throws Exception {
		server.signIn("teacher1", "123456", "2");
		// Keeping the controller lets the test pause and resume the list later.
		ActivityController<HomeworkListActivity> controller = Robolectric.buildActivity(HomeworkListActivity.class).setup();
		final HomeworkListActivity list = controller.get();
		SchoolServerRule.waitFor(() -> "当前没有数据".equals(ShadowToast.getTextOfLatestToast()));
		list.findViewById(R.id.right_image).performClick();
		final AddWordActivity add = Robolectric.buildActivity(AddWordActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();

		chooseSubject(add, 1);
		assertEquals("数学", text(add.getWindow().getDecorView(), R.id.word_title_name));

		add.findViewById(R.id.word_classes_chooes).performClick();
		Intent open = shadowOf(add).getNextStartedActivityForResult().intent;
		ClassSelectActivity select = Robolectric.buildActivity(ClassSelectActivity.class, open).setup().get();
		final ListView grades = (ListView) select.findViewById(com.gy.record.R.id.listView);
		// The first grade's class grid is read from a fresh row, and its first class is tapped.
		SchoolServerRule.waitFor(() -> grades.getAdapter().getCount() == 2);
		GridView classes = (GridView) grades.getAdapter().getView(0, null, grades).findViewById(R.id.gridView);
		classes.getAdapter().getView(0, null, classes).findViewById(R.id.class_tv).performClick();
		select.findViewById(R.id.right_tv).performClick();
		shadowOf(add).receiveResult(open, shadowOf(select).getResultCode(), null);
		// The adding screen counts the one chosen class.
		assertEquals("已选1个", text(add.getWindow().getDecorView(), R.id.word_add_class));

		((EditText) add.findViewById(R.id.word_edit_content_et)).setText("练习册第20页");

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		add.findViewById(R.id.word_edit_news_add_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		// A picture is written at FileCamera.photo_camera before RESULT_OK is handed back with no
		// data, so a file exists at that path when the camera result arrives.
		picture(new File(FileCamera.photo_camera));
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		add.findViewById(R.id.word_edit_news_add_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alnum).performClick();
		Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
		// Only the album intent's target is checked; the album is never built, and one picked
		// photo goes back under album_tag.
		assertEquals(AlbumOneActivity.class.getName(), album.getComponent().getClassName());
		Photo photo = new Photo();
		photo.setPath(picture(new File(add.getCacheDir(), "picked.png")).getPath());
		ArrayList<Photo> picked = new ArrayList<>();
		picked.add(photo);
		shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", picked));

		add.findViewById(R.id.right_tv).performClick();
		SchoolServerRule.waitFor(add::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		// Pausing and resuming brings the list back as after returning from the adding screen, so
		// it loads again and shows today's new homework.
		controller.pause().resume();
		SchoolServerRule.waitFor(() -> rows(list).getCount() == 1);
		assertEquals("数学", rowText(list, 0, R.id.course_name));
		assertEquals("一(1)班", rowText(list, 0, R.id.admin_name));
		// Both pictures are kept and served.
		List<String> pictures = ((HomeWork) rows(list).getItem(0)).getPathList();
		// There are two pictures: the camera one and the album one.
		assertEquals(2, pictures.size());
		// The second URL must actually be served by the test server, with a non-empty body.
		HttpURLConnection served = (HttpURLConnection) new URL(pictures.get(1)).openConnection();
		assertEquals(200, served.getResponseCode());
		assertTrue(served.getContentLength() > 0);
		// A teacher is offered adding and no review.
		assertEquals(View.VISIBLE, list.findViewById(R.id.right_image).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.menu_one).getVisibility());
	}

	@Test
	public void sendingWithNoClassIsRefused() throws Exception {
		// signIn returns the session, whose key goes into the hand-built request below.
		String key = server.signIn("teacher1", "123456", "2").getSession_key();
		AddWordActivity add = Robolectric.buildActivity(AddWordActivity.class).setup().get();
		chooseSubject(add, 0);
		add.findViewById(R.id.right_tv).performClick();
		assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
		// No send_homework call means the refusal happens on the device, before any request.
		assertFalse(server.server.calls.containsKey("send_homework"));
		// The server refuses it too.
		String reply = server.server.answer("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
				+ "<send_homework xmlns=\"http://tempuri.org/\"><a>" + key + "</a><b>王老师</b><c></c><d>语文</d><e>x</e>"
				+ "<f>2025/03/11</f><g></g><h></h><i></i><j></j></send_homework></s:Body></s:Envelope>");
		assertTrue(reply.contains("请选择班级"));
		// The homework array keeps its three entries.
		assertEquals(3, server.data.getAsJsonArray("homework").size());
	}

	@Test
	public void tooManyLargePicturesAreRefused() throws Exception {
		server.signIn("teacher1", "123456", "2");
		AddWordActivity add = Robolectric.buildActivity(AddWordActivity.class).setup().get();
		chooseSubject(add, 0);
		add.findViewById(R.id.word_classes_chooes).performClick();
		Intent open = shadowOf(add).getNextStartedActivityForResult().intent;
		// The class is put straight into Variables.selectedClassList, and the class screen's
		// result is handed back without building that screen.
		Variables.selectedClassList.add(new Gson().fromJson("{\"id\": \"c101\"}", SchoolClass.class));
		shadowOf(add).receiveResult(open, Activity.RESULT_OK, null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		add.findViewById(R.id.word_edit_news_add_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alnum).performClick();
		Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(album, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra("album_tag", UploadNewsActivityTest.tooManyLargePhotos()));
		add.findViewById(R.id.right_tv).performClick();
		assertEquals("内存不足,请减少图片", ShadowToast.getTextOfLatestToast());
		// As with no class, the refusal comes before any request.
		assertFalse(server.server.calls.containsKey("send_homework"));
	}

	@Test
	public void theHomeworkShowScreenOpens() throws Exception {
		server.signIn("student1", "654321", "1");
		HomeworkShowActivity show = Robolectric.buildActivity(HomeworkShowActivity.class).setup().get();
		assertEquals("家庭作业", text(show.getWindow().getDecorView(), R.id.head_title));
	}

	@Test
	public void aCommitteeMemberApprovesHomeworkAndTheReviewListFollows() throws Exception {
		server.signIn("student1", "654321", "1");
		final HomeworkListActivity list = Robolectric.buildActivity(HomeworkListActivity.class).setup().get();
		// The review entry appears only after loading, hence the wait.
		SchoolServerRule.waitFor(() -> list.findViewById(R.id.menu_one).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.menu_one).performClick();
		final HomeworkAdminActivity admin = Robolectric.buildActivity(HomeworkAdminActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The class's two, newest first.
		SchoolServerRule.waitFor(() -> rows(admin).getCount() == 2);
		assertEquals("语文", rowText(admin, 0, R.id.course_name));
		assertEquals("待审核", rowText(admin, 0, R.id.state_tv));
		assertEquals("已发布", rowText(admin, 1, R.id.state_tv));

		ListView lv = ((PullToRefreshListView) admin.findViewById(R.id.refresh_lv)).getRefreshableView();
		// Raw list position 1 counts the pull-to-refresh header that rows unwraps. So it opens the
		// first homework, the pending 语文 one the audit screen shows below.
		shadowOf(lv).performItemClick(1);
		AuditorWorkActivity audit = Robolectric.buildActivity(AuditorWorkActivity.class,
				shadowOf(admin).getNextStartedActivity()).setup().get();
		View screen = audit.getWindow().getDecorView();
		assertEquals("语文", text(screen, R.id.work_subject));
		assertEquals("一(1)班", text(screen, R.id.work_class));
		assertEquals("王老师", text(screen, R.id.work_teacher));
		assertEquals("背诵第三课", text(screen, R.id.work_details));
		// The gallery holds that homework's one picture.
		assertEquals(1, ((Gallery) audit.findViewById(R.id.notice_icon_gallery)).getAdapter().getCount());
		assertEquals("审核", text(screen, R.id.right_tv));

		audit.findViewById(R.id.right_tv).performClick();
		// Approving starts the review list again; the wait returns the intent for it.
		Intent next = SchoolServerRule.waitFor(() -> shadowOf(audit).getNextStartedActivity());
		assertEquals("已通过", ShadowToast.getTextOfLatestToast());
		// The reviewed homework's screen closes; back does not return to its old state.
		assertTrue(audit.isFinishing());
		// The review list, rebuilt from that intent, must show the approved homework as 已发布.
		final HomeworkAdminActivity again = Robolectric.buildActivity(HomeworkAdminActivity.class, next).setup().get();
		SchoolServerRule.waitFor(() -> rows(again).getCount() == 2);
		assertEquals("已发布", rowText(again, 0, R.id.state_tv));
	}

	@Test
	public void theDetailShowsThePicturesAndPlaysTheVoice() throws Exception {
		server.signIn("teacher1", "123456", "2");
		allHomeworkOn(new CustomDate().toString());
		final HomeworkListActivity list = Robolectric.buildActivity(HomeworkListActivity.class).setup().get();
		SchoolServerRule.waitFor(() -> rows(list).getCount() == 3);
		// Positions 2 and 1 hold the homework with and without a voice recording.
		HomeWork withVoice = (HomeWork) rows(list).getItem(2);
		HomeWork withoutVoice = (HomeWork) rows(list).getItem(1);

		final List<ShadowMediaPlayer> players = new ArrayList<>();
		// ShadowMediaPlayer can prepare a data source only once media info is registered for it;
		// here the duration is 1000 ms with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(withVoice.getVoice()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The create listener collects the shadow of every player the screen makes, so the test
		// can check its state.
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
		HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class,
				new Intent().putExtra("homework", withVoice)).setup().get();
		View screen = detail.getWindow().getDecorView();
		assertEquals("数学", text(screen, R.id.title));
		assertEquals("王老师", text(screen, R.id.resource));
		assertEquals("练习册第12页", text(screen, R.id.content));
		GridView grid = (GridView) detail.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		shadowOf(grid).performItemClick(1);
		Intent show = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowPicActivity3.class.getName(), show.getComponent().getClassName());
		// The picture viewer gets the tapped position and the homework's full path list.
		assertEquals(1, show.getIntExtra("position", -1));
		assertEquals(withVoice.getPathList(), show.getStringArrayListExtra("pathList"));

		detail.findViewById(R.id.record).performClick();
		// The first player created must reach STARTED once the record button is tapped.
		SchoolServerRule.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		assertTrue(withVoice.getVoice().endsWith("/photo/hw1-voice.wav"));

		HomeworkDetailActivity silent = Robolectric.buildActivity(HomeworkDetailActivity.class,
				new Intent().putExtra("homework", withoutVoice)).setup().get();
		// Without a voice, the record button is hidden.
		assertEquals(View.GONE, silent.findViewById(R.id.record).getVisibility());
	}
}
