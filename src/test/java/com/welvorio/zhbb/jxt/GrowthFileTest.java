/*
 * Drives the app on a simulated phone to the growth-file screens of the class tab, then checks
 * both the text those screens print and what the backend store holds afterwards. Each test logs in
 * through open, plays scripted taps and typing, and searches the text play returns for screen
 * dumps and toasts. rate reaches into the live list view to set star ratings directly, because the
 * scripts here have no step for them. The phone is a per-test field and is closed after each test.
 */
package com.welvorio.zhbb.jxt;

import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.welvorio.zhbb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The growth file (成长档案): a class's weekly performance and one child's rating. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GrowthFileTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Same login steps as ClassTab.as, but it ends by tapping the text 成长档案 and waiting, so the
	 * returned text covers the login and the first growth-file screen; callers append more output
	 * to it.
	 */
	private String open(String user) throws Exception {
		return phone.play("start", "wait 3", "type log_zh_et " + user, "type log_pw_et 123456", "click log_login_btn", "wait 3",
				"click radio_serach", "text 成长档案", "wait 3");
	}

	/** Gives every item of the rating screen the stars, as a finger would. */
	private void rate(int stars) {
		// Only the rows the list currently has as child views are rated, so rows not laid out keep
		// their stars. It assumes the rating screen is the current activity; on any other screen
		// the lookup of member_show_all fails.
		ListView items = (ListView) phone.current().findViewById(R.id.member_show_all);
		for (int i = 0; i < items.getChildCount(); i++)
			((RatingBar) items.getChildAt(i).findViewById(R.id.show_bar)).setRating(stars);
	}

	@Test
	public void aParentRatesTheWeekAtHomeAndSeesItAfter() throws Exception {
		String shown = open("parent") + phone.play("screen");
		// A parent lands on the weekly page of the growth file, the spinner shows the current
		// year, and the unavailable-time toast is absent.
		assertTrue(shown, shown.contains("screen: Jxt_Czda_main_second > JxtSecond_Czda_first"));
		assertTrue(shown, shown.contains("spinner_value \"" + Calendar.getInstance().get(Calendar.YEAR) + "\""));
		assertFalse(shown, shown.contains("当前的时间不可用"));
		assertTrue(shown, shown.contains("members_name \"张小明\""));

		// the school's rating is the teacher's to edit
		shown = phone.play("item members 0", "item members 1", "wait 1", "screen", "click top_but_back", "wait 2");
		// Item 1 of the members list opens the child's in-school page; for a parent it offers no
		// sure button, so that rating cannot be edited.
		assertTrue(shown, shown.contains("title_neme \"张小明-在校表现\""));
		assertFalse(shown, shown.contains("top_but_sure"));

		// Item 2 opens the at-home rating, where a sure button is offered; tapping it before
		// rating only shows the hint toast.
		shown = phone.play("item members 0", "item members 2", "wait 1", "click top_but_sure");
		assertTrue(shown, shown.contains("toast: 可为本周表现打分"));
		rate(3);
		shown = phone.play("type ping_jia 会自己收拾书包了", "click top_but_sure", "wait 2");
		assertTrue(shown, shown.contains("toast: 评论成功"));
		// The rating is saved under id 2 of growthRatings. rate(3) gave every bar three stars, so
		// both mood and rest hold "3".
		JsonObject saved = phone.backend().store.byId("growthRatings", 2);
		assertEquals("会自己收拾书包了", saved.get("comment").getAsString());
		assertEquals("3", saved.get("mood").getAsString());
		assertEquals("3", saved.get("rest").getAsString());

		// Going back and reopening the same item shows the comment that was saved.
		shown = phone.play("click top_but_back", "wait 2", "item members 0", "item members 2", "wait 1", "screen");
		assertTrue(shown, shown.contains("ping_jia \"会自己收拾书包了\""));
	}

	@Test
	public void aManagerPicksTheClassAndRatesAChildAtSchool() throws Exception {
		// A manager first gets a class list (JxtSecond_Czda_bjlb); item 1 picks a class, whose
		// title and members are then shown.
		String shown = open("manager") + phone.play("item bjlb_bbjs_one 1", "wait 3", "screen");
		assertTrue(shown, shown.contains("started: JxtSecond_Czda_bjlb"));
		assertTrue(shown, shown.contains("s_title \"中一班\""));
		assertTrue(shown, shown.contains("members_name \"陈小东\""));

		phone.play("item members 0", "item members 1", "wait 1", "click top_but_sure");
		rate(4);
		shown = phone.play("click top_but_sure", "wait 2");
		assertTrue(shown, shown.contains("toast: 评论成功"));
		// The record is found by the child's babyIdd 5 rather than by id. No comment was typed, so
		// the stored comment is 无评价, and rate(4) gives health "4".
		JsonObject saved = phone.backend().store.first("growthRatings", r -> r.get("babyIdd").getAsLong() == 5);
		assertNotNull(saved);
		assertEquals(2, saved.get("type").getAsLong());
		assertEquals(2, saved.get("bjidd").getAsLong());
		assertEquals("无评价", saved.get("comment").getAsString());
		assertEquals("4", saved.get("health").getAsString());
	}
}
