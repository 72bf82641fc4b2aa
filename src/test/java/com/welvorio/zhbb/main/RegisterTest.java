/*
 * Drives the sign-up screen opened from login: spinners that cascade from province down to class,
 * the form fields, the user-type choice and the submit button. An accepted sign-up is checked in
 * the backend's users store and by logging in with it. Refusals are checked by their toasts, in
 * the order the form reports them.
 */
package com.welvorio.zhbb.main;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign-up from the login screen: the region, kindergarten and class lists, the form's rules, and the new account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RegisterTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Types every field except the user type; pass2 is a parameter so a test can make it differ
	 * from the fixed first password abcdef.
	 */
	private String fill(String account, String pass2) throws Exception {
		return phone.play("type login_forgetpass_btn_bh " + account, "type login_forgetpass_btn_nc 新妈妈",
				"type login_forgetpass_btn_pass1 abcdef", "type login_forgetpass_btn_pass2 " + pass2,
				"type login_forgetpass_btn_yx a@b.cn", "type login_forgetpass_btn_phone 13800000099");
	}

	@Test
	public void aParentPicksHerClassSignsUpAndLogsIn() throws Exception {
		phone.play("start", "wait 3", "click login_register", "wait 1", "item regiedit_provice 1", "wait 1",
				"item regiedit_city 1", "wait 1", "item regiedit_area 1", "wait 1", "item regiedit_school 1", "wait 1");
		String shown = phone.play("screen");
		// Index 1 of each spinner is picked in turn, and each wait lets the next list load before
		// it is used.
		assertTrue(shown, shown.contains("Spinner regiedit_area (3 items)\n    TextView \"朝阳区\""));
		assertTrue(shown, shown.contains("Spinner regiedit_classes (3 items)"));
		fill("newmum", "abcdef");
		shown = phone.play("item regiedit_classes 2", "wait 1", "click yhlx_lyt_jz", "click rgt_cmt_btn", "wait 2");
		assertTrue(shown, shown.contains("toast: 注册成功"));
		assertTrue(shown, shown.contains("finished: RegisterPerson, back to LoginAct"));
		JsonObject user = phone.backend().store.first("users", u -> u.get("yhbh").getAsString().equals("newmum"));
		// Choosing yhlx_lyt_jz is stored as yhdj 3, and class index 2 as bjidd 2.
		assertEquals(3, user.get("yhdj").getAsLong());
		assertEquals(1, user.get("yeyidd").getAsLong());
		assertEquals(2, user.get("bjidd").getAsLong());

		shown = phone.play("type log_zh_et newmum", "type log_pw_et abcdef", "click log_login_btn", "wait 3");
		assertTrue(shown, shown.contains("started: ShopBomAct"));
	}

	@Test
	public void emptyMismatchedIncompleteOrTakenFieldsAreRefused() throws Exception {
		// Submitting the empty form stops at the account check first.
		String shown = phone.play("start", "wait 3", "click login_register", "wait 1", "click rgt_cmt_btn");
		assertTrue(shown, shown.contains("toast: 用户帐号不能为空"));
		fill("newmum", "abcdeg");
		shown = phone.play("click rgt_cmt_btn");
		assertTrue(shown, shown.contains("toast: 两次输入的密码不为空"));
		fill("newmum", "abcdef");
		// yhlx_lyt_ls with no region, school or class picked is refused, since the toast requires
		// these for parents and teachers.
		shown = phone.play("click yhlx_lyt_ls", "click rgt_cmt_btn");
		assertTrue(shown, shown.contains("toast: 家长和老师用户必须选择地区学校班级"));
		fill("parent2", "abcdef");
		// yhlx_lyt_pt is not stopped by the region check, so the form gets past it to the toast
		// saying parent2 is already registered.
		shown = phone.play("click yhlx_lyt_pt", "click rgt_cmt_btn", "wait 2");
		assertTrue(shown, shown.contains("toast: 该账号已被注册"));
		assertFalse(shown, shown.contains("finished: RegisterPerson"));
	}

	@Test
	public void aParentWhoChangesTheAreaAfterPickingAClassMustPickAgain() throws Exception {
		// Picking area 2 after class 2 must drop the chosen class, so the same submit is refused.
		phone.play("start", "wait 3", "click login_register", "wait 1", "item regiedit_provice 1", "wait 1",
				"item regiedit_city 1", "wait 1", "item regiedit_area 1", "wait 1", "item regiedit_school 1", "wait 1",
				"item regiedit_classes 2", "wait 1", "item regiedit_area 2", "wait 1");
		fill("newmum", "abcdef");
		String shown = phone.play("click yhlx_lyt_jz", "click rgt_cmt_btn", "wait 2");
		assertTrue(shown, shown.contains("toast: 家长和老师用户必须选择地区学校班级"));
		assertFalse(shown, shown.contains("finished: RegisterPerson"));
	}
}
