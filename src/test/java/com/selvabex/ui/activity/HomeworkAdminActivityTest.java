/*
 * Checks that choosing the class tab while the first tab's list is still loading leaves the
 * class's own homework showing and that tab selected.
 */
package com.selvabex.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.test.SchoolServerRule;
import com.selvabex.ui.view.MenuLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeworkAdminActivityTest {

	@Rule
	public SchoolServerRule server = new SchoolServerRule();

	@Test
	public void aTabChosenWhileTheFirstListLoadsShowsItsOwnList() throws Exception {
		server.signIn("student1", "654321", "1");
		HomeworkAdminActivity admin;
		MenuLayout tabs;
		// The server answers nothing until the class tab is chosen.
		synchronized (server.server) {
			admin = Robolectric.buildActivity(HomeworkAdminActivity.class).setup().get();
			tabs = (MenuLayout) admin.findViewById(R.id.menuLayout);
			tabs.getChildAt(1).performClick();
		}
		ListView list = ((PullToRefreshListView) admin.findViewById(R.id.refresh_lv)).getRefreshableView();
		// The class's two homework items, under the class tab.
		SchoolServerRule.waitFor(() -> list.getAdapter().getCount() == 2 + 2);
		assertEquals(1, tabs.getSelectedItemPosition());
	}
}
