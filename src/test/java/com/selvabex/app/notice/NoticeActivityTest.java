/*
 * Robolectric test of the notice list. It seeds extra notices into the fake server, signs in a
 * teacher, and takes the notice screen through its first load, a pull-to-refresh and paging to the
 * end. addNotice builds records in the shape the server data uses. row binds one adapter position
 * into a fresh view holder so its texts can be compared without laying out the list.
 */
package com.selvabex.app.notice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.OaActivity;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	/**
	 * Each added notice is a school_notice addressed to the test teacher with an empty read list,
	 * which is why an added notice shows 未读 in the rows checked below.
	 */
	private void addNotice(String id, String title, String time) {
		JsonObject notice = new JsonObject();
		notice.addProperty("id", id);
		notice.addProperty("type", "school_notice");
		notice.addProperty("title", title);
		notice.addProperty("content", "内容" + id);
		notice.addProperty("sender", "教务处");
		notice.addProperty("time", time);
		JsonArray to = new JsonArray();
		to.add("teacher1");
		notice.add("to", to);
		notice.add("read", new JsonArray());
		server.data.getAsJsonArray("notices").add(notice);
	}

	/** The texts of one row as the list binds it: title, state, sender, time, content. */
	private static String row(RecyclerView list, int position) {
		RecyclerView.Adapter adapter = list.getAdapter();
		// Creating and binding a holder directly yields the texts for any position, even one not
		// currently on screen.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		StringBuilder texts = new StringBuilder();
		for (int id : new int[] {R.id.notice_item_title, R.id.notice_item_state, R.id.notice_item_user,
				R.id.notice_item_time, R.id.notice_item_content}) {
			// A bar follows each of the five texts, so an empty field still keeps its place in the
			// joined string.
			texts.append(((TextView) holder.itemView.findViewById(id)).getText()).append('|');
		}
		return texts.toString();
	}

	@Test
	public void noticesAreMarkedReadListedPulledAndPaged() throws Exception {
		// With these ten added, the notices outnumber the ten rows of the first load, so a further
		// page exists to be fetched.
		for (int i = 10; i < 20; i++) {
			addNotice(String.valueOf(i), "通知" + i, "2026-09-" + i + " 08:00");
		}
		server.signIn("teacher1", "123456", "2");
		OaActivity oa = Robolectric.buildActivity(OaActivity.class).setup().get();
		// The first tap fetches the user's rights and toasts 成功获取权限; only the second tap starts
		// NoticeActivity.
		oa.findViewById(R.id.oa_one).performClick();
		SchoolServerRule.waitFor(() -> "成功获取权限".equals(ShadowToast.getTextOfLatestToast()));
		oa.findViewById(R.id.oa_one).performClick();
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, shadowOf(oa).getNextStartedActivity()).setup().get();
		final RecyclerView list = (RecyclerView) notices.findViewById(R.id.notice_main_recycler);
		// The test waits for both a full page and the readnotice call, because the read marks are
		// checked next.
		SchoolServerRule.waitFor(() -> list.getAdapter().getItemCount() == 10 && server.server.calls.containsKey("readnotice"));
		// readnotice marked the private notices read; the school notice stays unread.
		JsonArray data = server.data.getAsJsonArray("notices");
		assertEquals("[\"teacher1\"]", data.get(0).getAsJsonObject().get("read").toString());
		assertEquals("[]", data.get(2).getAsJsonObject().get("read").toString());

		// Pulling reloads the first page, with a notice sent meanwhile on top.
		addNotice("20", "家长会", "2026-10-25 18:00");
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) notices.findViewById(R.id.notice_main_swipe);
		// The refresh listener is read from SwipeRefreshLayout's private mListener field and
		// invoked directly, which runs the reload without simulating a swipe gesture.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		SchoolServerRule.waitFor(() -> row(list, 0).startsWith("家长会"));
		assertEquals("家长会|未读|教务处|2026-10-25 18:00|内容20|", row(list, 0));
		// The state column follows each notice's read list: 已读 for a notice already read, 未读 for
		// the others.
		assertEquals("期中考试安排|已读|教务处|2026-10-20 08:00|期中考试于11月5日开始，请各班做好准备。|", row(list, 1));
		assertEquals("秋游通知|未读|校长办公室|2026-10-18 10:00|10月28日全校秋游，请带好午餐。|", row(list, 2));

		// Scrolling to the end loads the next page.
		list.smoothScrollToPosition(9);
		// Advances the main looper in 50 ms steps, up to 200 times, until the count moves off 10;
		// the short sleep gives the background request time to reply.
		for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 10; i++) {
			shadowOf(notices.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertEquals(14, list.getAdapter().getItemCount());
		// The toast 全部加载完毕 shows that the second page was the last one.
		assertEquals("全部加载完毕", ShadowToast.getTextOfLatestToast());
		// Three receive_notice_list calls were made: the first load, the refresh and the next
		// page.
		assertEquals(3, (int) server.server.calls.get("receive_notice_list"));
	}
}
