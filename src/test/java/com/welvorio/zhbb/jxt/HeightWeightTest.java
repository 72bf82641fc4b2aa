/*
 * Walks a parent through the growth-record list: adding a record, deleting one and opening the
 * weight curve. Along the way it checks the screen text, the backend store and the intent that
 * starts the curve screen. The single test runs the whole path in order, so each step depends on
 * the state the earlier ones left.
 */
package com.welvorio.zhbb.jxt;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The child's height and weight records (成长记录) and their curves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HeightWeightTest {
	/**
	 * Gives the screenshot step a file that JUnit removes after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void recordsAreAddedDeletedAndDrawn() throws Exception {
		String shown = phone.play("start", "wait 3", "type log_zh_et parent", "type log_pw_et 123456", "click log_login_btn", "wait 3",
				"click radio_serach", "text 成长档案", "wait 3", "click czda_czjl", "wait 2", "screen");
		// The list starts with five records. Each row's time holds the date, two backspace
		// characters, then the child's age at that date.
		assertTrue(shown, shown.contains("ListView czjl_show_list (5 items)"));
		assertTrue(shown, shown.contains("time_czjl_item \"2022-05-10\b\b1岁0个月\""));
		assertTrue(shown, shown.contains("sg_czjl_item \"115.5\""));

		// the child was born in 2021: a record of 2020 is refused
		shown = phone.play("click add_bar_czjl_fir", "click sure_bar_czjl_sec", "type sg_input_czjl_sec 118.5", "type tz_input_czjl_sec 21.2",
				"type time_input_czjl_sec 2020-06-01", "click sure_bar_czjl_sec");
		// Tapping sure with empty fields gives the height prompt. After the fields are filled, a
		// date before the birth year gives the time-error toast, and no confirmation dialog
		// appears.
		assertTrue(shown, shown.contains("toast: 请输入身高"));
		assertTrue(shown, shown.contains("toast: 时间选择错误"));
		assertFalse(shown, shown.contains("确定提交"));
		// With a valid date the confirmation dialog appears and its positive button saves. The new
		// row shows an age of 0岁6个月 for 2021-11-20.
		shown = phone.play("type time_input_czjl_sec 2021-11-20", "click sure_bar_czjl_sec", "dialog positive", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 保存成功"));
		assertTrue(shown, shown.contains("time_czjl_item \"2021-11-20\b\b0岁6个月\""));
		JsonObject added = phone.backend().store.first("growthRecords", r -> r.get("recordtime").getAsString().equals("2021-11-20"));
		assertNotNull(added);
		assertEquals("118.5", added.get("stature").getAsString());

		// Long-pressing row 1 and confirming deletes the record with id 1. The list still shows
		// five rows, because one was added before.
		shown = phone.play("longitem czjl_show_list 1", "dialog positive", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 删除成功"));
		assertTrue(shown, shown.contains("ListView czjl_show_list (5 items)"));
		assertNull(phone.backend().store.byId("growthRecords", 1));

		// The weight-curve button starts Jxt_Czda_Czjl_third with flag "tz" and a JSON date extra
		// holding a MONTH of 24; the shot is written into the temporary folder.
		shown = phone.play("click tzqx_btn_czjl_fir", "wait 1", "shot " + folder.newFile("tz.png"));
		assertTrue(shown, shown.contains("started: Jxt_Czda_Czjl_third"));
		assertFalse(shown, shown.contains("error:"));
		assertEquals("tz", phone.current().getIntent().getStringExtra("flag"));
		assertTrue(phone.current().getIntent().getStringExtra("date"), phone.current().getIntent().getStringExtra("date").contains("\"MONTH\":24"));
	}
}
