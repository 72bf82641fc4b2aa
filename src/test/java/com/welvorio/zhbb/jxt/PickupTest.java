/*
 * Plays scripted sessions on the Runner and checks the transcript each play returns. Each script
 * comes from ClassTab.as for one role. A manager reaches a child's pick-up photos through a class
 * list and then a children list. A parent lands straight on her own child's page and steps back a
 * day at a time.
 */
package com.welvorio.zhbb.jxt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pick-up photos: the manager's way through classes and children, and a parent's straight one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PickupTest {
	/**
	 * JUnit builds a new instance for each test method, so each test plays against a Runner of its
	 * own, which stopServers closes afterwards.
	 */
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aManagerPicksClassAndChildThenSeesTheDaysPhotos() throws Exception {
		// Index 2 of the first list opens the class list, index 1 there picks 中一班, and index 0 of
		// its children list is 陈小东, as the three screen dumps show.
		String shown = phone.play(ClassTab.as("manager", "item jxtfirst_listview1 2", "wait 2", "screen",
				"item bjlb_bbjs_one 1", "wait 2", "screen", "item bjlb_bbjs_one 0", "wait 2", "screen",
				"click jxtsecond_bbga_sxtp1", "wait 2"));
		// Passing the transcript as the message makes a failed check print everything the phone
		// showed.
		assertTrue(shown, shown.contains("TextView bjname_bbjs \"小一班\"\n    TextView bjbh_bbjs \"XB01\"\n"
				+ "    TextView bjname_bbjs \"中一班\""));
		assertTrue(shown, shown.contains("TextView members_class \"中一班\"\n  ListView bjlb_bbjs_one (7 items)"));
		assertTrue(shown, shown.contains("TextView jxtsecond_bbbj \"中一班\"\n  TextView jxtsecond_bbname \"陈小东\""));
		// this year is in the year list and is the one selected
		assertTrue(shown, shown.contains("Spinner regiedit_year (" + (Integer.parseInt(ClassTab.thisYear()) - 2013)
				+ " items)\n    TextView \"" + ClassTab.thisYear() + "\""));
		// The photo button must open the photos without the time-check toast appearing first.
		assertFalse(shown, shown.contains("toast: 时间不正确"));
		assertTrue(shown, shown.contains("started: JxtSecond_Bbjs_img"));
		assertEquals("JxtSecond_Bbjs_img", phone.top().getClass().getSimpleName());
	}

	@Test
	public void aParentGoesStraightToHerChildsPhotosDayByDay() throws Exception {
		// Each tap on jxtsecond_bbga_front is followed by a wait, so that day's answer arrives
		// before the next tap.
		String shown = phone.play(ClassTab.as("parent", "item jxtfirst_listview1 2", "wait 2", "screen",
				"click jxtsecond_bbga_front", "wait 2", "click jxtsecond_bbga_front", "wait 2",
				"click jxtsecond_bbga_front", "wait 2", "screen"));
		assertTrue(shown, shown.contains("started: JxtSecond_Bbjs_Act"));
		// A parent never passes through the children list.
		assertFalse(shown, shown.contains("started: JxtSecond_Bbjs_xslb"));
		assertTrue(shown, shown.contains("TextView jxtsecond_bbname \"张小明\""));
		// three days back the seed has no pick-up
		assertEquals(shown, 1, ClassTab.count(shown, "toast: 当天没有接送记录"));
	}
}
