/*
 * Drives the school news screen under Robolectric against the rule's replacement server. The first
 * test goes from the home screen's third function to a column's sub-column tabs and first list,
 * then to an item's web page and its comments screen. The other two tests check the texts shown
 * for a column with no sub-columns and for a failed load. The static helpers texts, firstColumn
 * and headTitle only read the screen, and texts is reused by the view tests.
 */
package com.selvabex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.impl.NewsPagerAdapter;
import com.selvabex.app.HomeActivity;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.base.Variables;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolNewsColumnsTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Before
	public void forgetCachedColumns() {
		// Variables.schoolMenuMap is static, so columns stored by one test would otherwise carry
		// over into the next test instead of coming from that test's server data.
		Variables.schoolMenuMap.clear();
	}

	/** The texts shown in a view and its children, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A TextView subclass such as a Button counts as one text and its children are not
		// visited, and views that are neither kind add nothing. For example, the tab strip gives
		// "[课程介绍, 课程成果]".
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The list of the pager's first column once it shows rows between its pull header and footer. */
	public static ListView firstColumn(final View screen) throws Exception {
		// The lambda gives null while the pager has no pages, the first page's fragment has no
		// view yet, or the list still holds only its two frame rows.
		return SchoolServerRule.waitFor(() -> {
			NewsPagerAdapter pages = (NewsPagerAdapter) ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
			// The page count is checked before getFragment(0), so no fragment is asked for while
			// the pager is still empty.
			if (pages.getCount() == 0 || pages.getFragment(0).getView() == null) return null;
			ListView list = ((PullToRefreshListView) pages.getFragment(0).getView().findViewById(R.id.refresh_lv)).getRefreshableView();
			return list.getAdapter().getCount() > 2 ? list : null;
		});
	}

	public static String headTitle(View screen) {
		return ((TextView) screen.findViewById(R.id.head_title)).getText().toString();
	}

	@Test
	public void aHomeColumnShowsItsSubColumnsAndAnItemOpensItsPageAndComments() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_function3).performClick();
		// The click only records the intent the home screen starts. Building the activity from
		// getNextStartedActivity launches it the way the app would.
		SchoolNewsActicity news = Robolectric.buildActivity(SchoolNewsActicity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = firstColumn(news.getWindow().getDecorView());
		assertEquals("魔方课程", headTitle(news.getWindow().getDecorView()));
		assertEquals("[课程介绍, 课程成果]", texts(news.findViewById(R.id.horizontalTabView)).toString());
		// Position 0 is the pull header, so position 1 is the first news row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("魔方课程开课", ((TextView) row.findViewById(R.id.news_title)).getText());

		// The detail screen is expected to load the server's base URL with service2.svc replaced
		// by news/804. The comments screen gets the same 804 as newsId.
		list.performItemClick(row, 1, 1);
		Intent detailIntent = shadowOf(news).getNextStartedActivity();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent).setup().get();
		assertEquals(System.getProperty("school.url").replace("service2.svc", "news/804"),
				shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
		detail.findViewById(R.id.write_comment_iv).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("804", comments.getStringExtra("newsId"));
	}

	@Test
	public void aColumnWithNoSubColumnsShowsTheEmptyText() throws Exception {
		JsonObject empty = new JsonObject();
		empty.addProperty("programa_id", "0220");
		empty.addProperty("programa_name", "空栏目");
		empty.addProperty("islast", "false");
		empty.add("newsMenuList", new com.google.gson.JsonArray());
		// Appending to the rule's data gives column 0220 an empty newsMenuList before the screen
		// asks for it.
		server.data.getAsJsonArray("columns").add(empty);
		Intent intent = new Intent().putExtra("menuid", "0220").putExtra("title", "空栏目");
		final SchoolNewsActicity news = Robolectric.buildActivity(SchoolNewsActicity.class, intent).setup().get();
		SchoolServerRule.waitFor(() -> "暂无校园新闻,可点击重试".equals(((TextView) news.findViewById(R.id.indicate_tv)).getText().toString()));
		// The loading frame stays on screen to carry the message rather than being hidden.
		assertEquals(View.VISIBLE, news.findViewById(R.id.loading_frala).getVisibility());
	}

	@Test
	public void aFailedLoadShowsTheFailureText() throws Exception {
		// Port 1 on the local host is not expected to accept connections, so every request of this
		// screen fails.
		System.setProperty("school.url", "http://127.0.0.1:1/service2.svc");
		Intent intent = new Intent().putExtra("menuid", "0209").putExtra("title", "教育首位");
		final SchoolNewsActicity news = Robolectric.buildActivity(SchoolNewsActicity.class, intent).setup().get();
		SchoolServerRule.waitFor(() -> "加载失败,点击重试".equals(((TextView) news.findViewById(R.id.indicate_tv)).getText().toString()));
		assertEquals(View.VISIBLE, news.findViewById(R.id.loading_frala).getVisibility());
	}
}
