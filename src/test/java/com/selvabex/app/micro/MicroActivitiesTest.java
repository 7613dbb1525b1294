/*
 * Drives the micro-class and resource library screens through Robolectric against
 * SchoolServerRule, adding to its data where a test needs more. Lists are read through their
 * adapters. Waits poll until a screen shows exactly the expected rows, since each list arrives in
 * its own reply. Grade changes come back as results of the grade selector, and backToACachedGrade
 * and toAGradeWithoutCategories run the same grade sequence on WeClassActivity and on
 * ResourceBaseActivity. The static caches in Variables are cleared before each test, so every test
 * starts from server replies.
 */
package com.selvabex.app.micro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.HomeActivity;
import com.selvabex.base.Variables;
import com.selvabex.beans.ClassInfo;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.ui.activity.MediaPlayActivity2;
import com.selvabex.ui.view.MenuLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicroActivitiesTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Before
	public void forgetTheListsOfEarlierTests() {
		// These maps are static, so without clearing, a test could see lists loaded by an earlier
		// one and send fewer requests than it counts.
		Variables.classResourceMap.clear();
		Variables.weClassCache.clear();
		Variables.resourceCache.clear();
	}

	/** The texts of view id in each row of the list (the pull-to-refresh header and footer give none). */
	private static List<String> rows(ListView list, int id) {
		// getView is called with no recycled view, so rows are built straight from the adapter
		// without the list being laid out.
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	private static ListView refreshList(Activity activity) {
		// Positions in this list count the pull-to-refresh header, so adapter position 1 is the
		// first data row, as the clicks and getView calls below use.
		return ((PullToRefreshListView) activity.findViewById(R.id.refresh_lv)).getRefreshableView();
	}

	/** Waits until the pull-to-refresh list of the screen shows these rows. */
	private static void waitForRows(Activity activity, int id, String... expected) throws Exception {
		// Order matters and the match must be exact; with no expected texts, it waits for an empty
		// list.
		List<String> wanted = java.util.Arrays.asList(expected);
		SchoolServerRule.waitFor(() -> wanted.equals(rows(refreshList(activity), id)));
	}

	/** Chooses a grade on the screen as the grade selector returns it. */
	private static void chooseGrade(Activity screen, String gradeId) {
		// The grade selector is never built: its request is answered directly with a ClassInfo
		// carrying only the grade id and a name made from it, e.g. "2" gives "年级2".
		screen.findViewById(R.id.right_tv).performClick();
		Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(choose, Activity.RESULT_OK,
				new Intent().putExtra("classInfo", new ClassInfo("", "", gradeId, "年级" + gradeId, null)));
	}

	private void resourceClass(String id, String name, String parent, String grade) {
		// Entries link by parent: a category names "a0" as its parent, a group names its category,
		// and grade ties both to a grade.
		JsonObject entry = new JsonObject();
		entry.addProperty("id", id);
		entry.addProperty("name", name);
		entry.addProperty("parent", parent);
		entry.addProperty("grade", grade);
		server.data.getAsJsonArray("resourceClasses").add(entry);
	}

	@Test
	public void theHomeTreeOpensTheMicroClassAndTheResourceLibrary() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// This tile opens TreeActivity, which is built next from the started intent.
		home.findViewById(R.id.home_function7).performClick();
		// Not made visible: once the tree is on a window its fruits' colour animation never lets the
		// looper go idle.
		ActivityController<TreeActivity> controller = Robolectric.buildActivity(TreeActivity.class,
				shadowOf(home).getNextStartedActivity()).create().start().resume();
		TreeActivity tree = controller.get();
		tree.findViewById(R.id.micro_tree_weclass).performClick();
		assertEquals(WeClassActivity.class.getName(), shadowOf(tree).getNextStartedActivity().getComponent().getClassName());
		tree.findViewById(R.id.micro_tree_resource).performClick();
		assertEquals(ResourceBaseActivity.class.getName(), shadowOf(tree).getNextStartedActivity().getComponent().getClassName());
		// Destroyed explicitly, since the screen was started by hand rather than through setup.
		controller.pause().stop().destroy();
	}

	@Test
	public void theMicroClassChangesGradeAndPlaysAnItemFromTheServer() throws Exception {
		// Eleven videos under the second grade's group: a full first page and one more.
		for (int i = 0; i < 10; i++) {
			// These ten, plus the item the array already starts with (moved into the group at
			// 468), make eleven under "w31".
			JsonObject video = new JsonObject();
			video.addProperty("id", "v" + i);
			video.addProperty("resource", "w31");
			video.addProperty("name", "字母" + i);
			video.addProperty("type", ".mp4");
			video.addProperty("size", 100);
			server.data.getAsJsonArray("resourceItems").add(video);
		}
		server.data.getAsJsonArray("resourceItems").get(0).getAsJsonObject().addProperty("resource", "w31");

		WeClassActivity weClass = Robolectric.buildActivity(WeClassActivity.class).setup().get();
		// The screen opens on the first category and its groups.
		waitForRows(weClass, R.id.resource_group_tv, "拼音微课");
		ListView categories = (ListView) weClass.findViewById(com.gy.record.R.id.listView);
		assertEquals(java.util.Arrays.asList("语文", "数学"), rows(categories, R.id.class_resource_tv));
		// Back on a category seen before, its groups come from the cache.
		categories.performItemClick(null, 1, 1);
		waitForRows(weClass, R.id.resource_group_tv, "加法微课");
		categories.performItemClick(null, 0, 0);
		waitForRows(weClass, R.id.resource_group_tv, "拼音微课");
		// Pins the number of get_resource_class requests; returning to the first category must not
		// add one.
		assertEquals(3, (int) server.server.calls.get("get_resource_class"));

		weClass.findViewById(R.id.right_tv).performClick();
		Intent choose = shadowOf(weClass).getNextStartedActivityForResult().intent;
		GradeSelectActivity grades = Robolectric.buildActivity(GradeSelectActivity.class, choose).setup().get();
		ListView gradeList = (ListView) grades.findViewById(com.gy.record.R.id.listView);
		// Laying the selector's list out creates its child rows, so the second grade can be
		// clicked.
		gradeList.layout(0, 0, 480, 2000);
		gradeList.getChildAt(1).performClick();
		// Unlike chooseGrade, this passes back the selector's own result intent, so what
		// GradeSelectActivity returns is covered.
		shadowOf(weClass).receiveResult(choose, Activity.RESULT_OK, shadowOf(grades).getResultIntent());
		waitForRows(weClass, R.id.resource_group_tv, "字母歌");
		assertEquals("一年级（下）", ((TextView) weClass.findViewById(R.id.right_tv)).getText().toString());
		// The new grade has a single category.
		assertEquals(java.util.Arrays.asList("英语"), rows(categories, R.id.class_resource_tv));

		// Position 1 is the first group row.
		refreshList(weClass).performItemClick(null, 1, 0);
		Intent open = shadowOf(weClass).getNextStartedActivity();
		assertEquals("字母歌", open.getStringExtra("headTitle"));
		WeClassItemActivity items = Robolectric.buildActivity(WeClassItemActivity.class, open).setup().get();
		SchoolServerRule.waitFor(() -> rows(refreshList(items), R.id.resource_name).size() == 10);
		PullToRefreshListView refresh = (PullToRefreshListView) items.findViewById(R.id.refresh_lv);
		// BOTH lets the list be pulled up for the next page; the pull is then triggered by calling
		// onPullUpToRefresh directly.
		assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());
		items.onPullUpToRefresh(refresh);
		SchoolServerRule.waitFor(() -> rows(refreshList(items), R.id.resource_name).size() == 11);
		// The second page brings the eleventh item, and the toast marks the last page.
		assertEquals("全部加载完成", ShadowToast.getTextOfLatestToast());
		// Rows show the name, the file id in brackets and the type, while the player title at 519
		// shows only the name.
		assertEquals("拼音aoe(f1).mp4", rows(refreshList(items), R.id.resource_name).get(0));

		ListView list = refreshList(items);
		// On a video, the button starts MediaPlayActivity2 rather than downloading.
		list.getAdapter().getView(1, null, list).findViewById(R.id.download_bt).performClick();
		Intent play = shadowOf(items).getNextStartedActivity();
		assertEquals(MediaPlayActivity2.class.getName(), play.getComponent().getClassName());
		// The media link is the server URL with its service path replaced by the file's photo
		// path.
		String link = System.getProperty("school.url").replace("service2.svc", "photo/resource-f1.mp4");
		// Registers the link with a 1000 ms duration and no preparation delay, so the shadow
		// player accepts it as a data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A one-element array lets the listener lambda store the shadow of the player the screen
		// creates.
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
		ActivityController<MediaPlayActivity2> media = Robolectric.buildActivity(MediaPlayActivity2.class, play).setup();
		SurfaceHolder holder = ((android.view.SurfaceView) media.get().findViewById(R.id.surfaceView)).getHolder();
		// The surface callbacks are called by hand, and the data source is checked only after
		// them, so the player has its source once the surface exists.
		for (SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) media.get().findViewById(R.id.surfaceView))
				.getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertEquals(DataSource.toDataSource(link), player[0].getDataSource());
		assertEquals("拼音aoe", ((TextView) media.get().findViewById(R.id.media_name)).getText().toString());
		media.pause().stop().destroy();
	}

	@Test
	public void theResourceLibraryListsTheItemsOfEachStage() throws Exception {
		ResourceBaseActivity base = Robolectric.buildActivity(ResourceBaseActivity.class).setup().get();
		waitForRows(base, R.id.resource_group_tv, "第一单元");
		// Opens the first group, whose id is passed on as resourceId.
		refreshList(base).performItemClick(null, 1, 0);
		Intent open = shadowOf(base).getNextStartedActivity();
		assertEquals("a0|1|1|101", open.getStringExtra("resourceId"));
		ResourceItemActivity items = Robolectric.buildActivity(ResourceItemActivity.class, open).setup().get();
		// The first stage is the one shown on opening.
		waitForRows(items, R.id.resource_name, "识字预习(f3).doc");
		MenuLayout stages = (MenuLayout) items.findViewById(R.id.menuLayout);
		// The menu's children are the stages; child 2 and child 1 each show their own item.
		stages.getChildAt(2).performClick();
		waitForRows(items, R.id.resource_name, "识字练习(f5).doc");
		stages.getChildAt(1).performClick();
		waitForRows(items, R.id.resource_name, "识字课件(f4).ppt");
		// The size row reads a fixed label with spaces, then 70000 bytes as formatted by
		// FileUtils.convertBytesToOther.
		assertEquals("文件大小:    " + com.selvabex.tools.FileUtils.convertBytesToOther(70000),
				rows(refreshList(items), R.id.resource_size).get(0));
	}

	@Test
	public void aDownloadFinishesHoldsTheServedBytesAndOpens() throws Exception {
		// Opens the item screen directly with the group's id, skipping the resource library.
		Intent open = new Intent().putExtra("resourceId", "a0|1|1|101");
		ResourceItemActivity items = Robolectric.buildActivity(ResourceItemActivity.class, open).setup().get();
		waitForRows(items, R.id.resource_name, "识字预习(f3).doc");
		((MenuLayout) items.findViewById(R.id.menuLayout)).getChildAt(1).performClick();
		waitForRows(items, R.id.resource_name, "识字课件(f4).ppt");

		ListView list = refreshList(items);
		TextView button = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.download_bt);
		// This is the label before any download.
		assertEquals("点击下载", button.getText().toString());
		button.performClick();
		ResourceItem item = (ResourceItem) list.getAdapter().getItem(1);
		// Catches a moment mid-download, with some progress, before the label is checked.
		SchoolServerRule.waitFor(() -> item.getState() == ResourceItem.DownloadState.DOWNLOADING && item.getProgress() > 0);
		assertEquals("正在下载", button.getText().toString());
		SchoolServerRule.waitFor(() -> "点击查看".equals(button.getText().toString()));
		assertEquals(ResourceItem.DownloadState.DOWNLOADED, item.getState());
		// Progress ends at exactly 1.
		assertEquals(1f, item.getProgress(), 0f);

		ByteArrayOutputStream served = new ByteArrayOutputStream();
		// Reads the file again through its download link, to compare it byte for byte with what
		// was saved.
		try (InputStream in = new URL(item.getDownload_link()).openStream()) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				served.write(buf, 0, n);
			}
		}
		assertEquals(70000, served.size());
		assertArrayEquals(served.toByteArray(), Files.readAllBytes(new File(item.getSavePath()).toPath()));

		// The type checked at 581 comes from this mapping for the ppt extension.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("ppt", "application/vnd.ms-powerpoint");
		Intent view = OpenFileIntent.getFileIntent(item.getSavePath(), item.getType());
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new android.content.pm.ActivityInfo();
		viewer.activityInfo.packageName = "com.example.viewer";
		viewer.activityInfo.name = "Viewer";
		// Gives the view intent an activity to resolve to, so the screen can start it.
		shadowOf(items.getPackageManager()).addResolveInfoForIntent(view, viewer);
		// A second tap on a downloaded item shows the toast and starts the viewer with the saved
		// file's uri and type.
		button.performClick();
		assertEquals("下载完成，点击打开", ShadowToast.getTextOfLatestToast());
		Intent shown = shadowOf(items).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shown.getAction());
		assertEquals("application/vnd.ms-powerpoint", shown.getType());
		assertEquals(view.getData(), shown.getData());
	}

	/**
	 * Opens grade 2 and grade 1 again, picks grade 1's second category, then grade 2, which has a
	 * single category and comes from the cache: its first category's groups show.
	 */
	private static void backToACachedGrade(Activity screen, String first, String second, String grade2) throws Exception {
		// Grade 1 opens on its first category's groups.
		waitForRows(screen, R.id.resource_group_tv, first);
		chooseGrade(screen, "2");
		waitForRows(screen, R.id.resource_group_tv, grade2);
		chooseGrade(screen, "1");
		waitForRows(screen, R.id.resource_group_tv, first);
		((ListView) screen.findViewById(com.gy.record.R.id.listView)).performItemClick(null, 1, 1);
		waitForRows(screen, R.id.resource_group_tv, second);
		// Grade 1 was left on its second category, but grade 2 has only one, so it must open on
		// its first category rather than keep index 1.
		chooseGrade(screen, "2");
		waitForRows(screen, R.id.resource_group_tv, grade2);
	}

	/** Waits for the first grade's groups, picks grade 3, which has no categories, and returns the right list. */
	private static PullToRefreshListView toAGradeWithoutCategories(Activity screen, String first) throws Exception {
		// Grade 3 has no categories, so the wait below is on the category adapter emptying.
		waitForRows(screen, R.id.resource_group_tv, first);
		chooseGrade(screen, "3");
		ListView categories = (ListView) screen.findViewById(com.gy.record.R.id.listView);
		SchoolServerRule.waitFor(() -> categories.getAdapter().getCount() == 0);
		return (PullToRefreshListView) screen.findViewById(R.id.refresh_lv);
	}

	@Test
	public void theMicroClassStartsAGradeSeenBeforeOnItsFirstCategory() throws Exception {
		WeClassActivity weClass = Robolectric.buildActivity(WeClassActivity.class).setup().get();
		backToACachedGrade(weClass, "拼音微课", "加法微课", "字母歌");
	}

	@Test
	public void aGradeWithoutMicroClassCategoriesShowsNoGroupsAndAPullEnds() throws Exception {
		WeClassActivity weClass = Robolectric.buildActivity(WeClassActivity.class).setup().get();
		PullToRefreshListView refresh = toAGradeWithoutCategories(weClass, "拼音微课");
		// With no expected texts, this waits for an empty group list.
		waitForRows(weClass, R.id.resource_group_tv);
		refresh.setRefreshing();
		// With no category to load, a started refresh ends at once.
		assertFalse(refresh.isRefreshing());
	}

	@Test
	public void theResourceLibraryStartsAGradeSeenBeforeOnItsFirstCategory() throws Exception {
		// Gives the resource library the same shape as the micro-class data: two categories under
		// grade 1, and one category with one group under grade 2.
		resourceClass("r2", "数学", "a0", "1");
		resourceClass("a0|1|1|102", "第二单元", "r2", "1");
		resourceClass("r3", "英语", "a0", "2");
		resourceClass("a0|2|1|103", "Unit 1", "r3", "2");
		ResourceBaseActivity base = Robolectric.buildActivity(ResourceBaseActivity.class).setup().get();
		backToACachedGrade(base, "第一单元", "第二单元", "Unit 1");
	}

	@Test
	public void aGradeWithoutResourceCategoriesShowsNoGroupsOfTheGradeBefore() throws Exception {
		ResourceBaseActivity base = Robolectric.buildActivity(ResourceBaseActivity.class).setup().get();
		PullToRefreshListView refresh = toAGradeWithoutCategories(base, "第一单元");
		// Read right after the categories empty, with no wait, so grade 1's groups must already be
		// gone.
		assertEquals(new ArrayList<String>(), rows(refreshList(base), R.id.resource_group_tv));
		refresh.setRefreshing();
		// As in the micro class, a pull ends at once.
		assertFalse(refresh.isRefreshing());
	}
}
