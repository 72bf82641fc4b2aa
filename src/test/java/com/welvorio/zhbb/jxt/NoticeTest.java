/*
 * Checks the notice list of the class tab. A teacher's notice reaches her own list and her class's
 * parents but not another class, and the list loads the next page at its end and reloads at its
 * top. The second test inserts eleven notices straight into the backend store, then counts the
 * list rows in each dump.
 */
package com.welvorio.zhbb.jxt;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welvorio.zhbb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Store;
import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices: the list with its pages, and publishing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NoticeTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aTeachersNoticeIsInHerListAndHerClassParents() throws Exception {
		String shown = phone.play(ClassTab.as("teacher", "item jxtfirst_listview1 0", "wait 2", "click fs_tz",
				"type biaoti 春游", "type tz_input 周五去公园春游", "click sure_tz", "wait 2", "screen"));
		assertTrue(shown, shown.contains("toast: 发布成功"));
		// The new notice is first in the five-row list: its icon, followed by its text.
		assertTrue(shown, shown.contains("ListView jxtthird_listview (5 items)\n    ImageView jxtthird_tz_xxlx_bt\n"
				+ "    TextView jxtthird_tz_xxlx_nr \"周五去公园春游\""));
		// a teacher's notice is of type 1, shown with the third icon
		View row = ((ListView) phone.current().findViewById(R.id.jxtthird_listview)).getChildAt(0);
		// getCreatedFromResId tells which drawable the icon background was loaded from.
		assertEquals(R.drawable.jxt_third_tz_type3,
				shadowOf(row.findViewById(R.id.jxtthird_tz_xxlx_bt).getBackground()).getCreatedFromResId());

		shown = phone.play(ClassTab.as("parent", "item jxtfirst_listview1 0", "wait 2", "screen"));
		assertTrue(shown, shown.contains("TextView jxtthird_tz_xxlx_nr \"周五去公园春游\""));
		// A parent sees the notice but no publish button; teacher2 sees nothing of it.
		assertFalse("a parent publishes nothing: " + shown, shown.contains("fs_tz"));

		shown = phone.play(ClassTab.as("teacher2", "item jxtfirst_listview1 0", "wait 2", "screen"));
		assertFalse("another class does not get it: " + shown, shown.contains("周五去公园春游"));
	}

	@Test
	public void theEndOfTheListFetchesTheNextPageAndTheTopTheFirstAgain() throws Exception {
		// Starts the app before the store is filled; the login script of ClassTab.as starts it
		// again.
		phone.play("start", "wait 1");
		Store store = phone.backend().store;
		for (int i = 1; i <= 11; i++) {
			JsonObject notice = new JsonObject();
			// Each inserted notice has ssyey 1, ssbj 0 and type 0, with an fbsj built from i.
			notice.addProperty("ssyey", 1);
			notice.addProperty("ssbj", 0);
			notice.addProperty("type", 0);
			notice.addProperty("bt", "旧通知" + i);
			notice.addProperty("nr", "旧通知内容" + i);
			notice.addProperty("fbsj", "2020-01-" + (10 + i) + " 08:00:00");
			store.insert("notices", notice);
		}
		String shown = phone.play(ClassTab.as("manager", "item jxtfirst_listview1 0", "wait 2", "screen",
				"scroll jxtthird_listview", "wait 2", "screen", "scroll jxtthird_listview top", "wait 2", "screen"));
		String[] screens = shown.split("> screen");
		// The first page holds ten rows. Scrolling to the end adds the next page, for sixteen, and
		// scrolling to the top reloads only the first ten.
		assertTrue(shown, screens[1].contains("ListView jxtthird_listview (10 items)"));
		assertTrue(shown, screens[2].contains("ListView jxtthird_listview (16 items)"));
		assertTrue(shown, screens[3].contains("ListView jxtthird_listview (10 items)"));
	}
}
