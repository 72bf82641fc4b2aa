/*
 * Each test starts the app, logs in as teacher2 through open() and enters a forum category, then
 * drives paging, post details, comments, posting and local drafts through Runner scripts. Backend
 * rows are inserted before open() so that the list loads them. Assertions read the screen dump and
 * also either the backend store or the CGX_DATE shared preferences, where drafts are kept.
 */
package com.welvorio.zhbb.gd;

import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The forum: a category's posts page by page, a post with its comments, commenting, posting, and the drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ForumTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Expects the app to be on the login screen, so each caller plays start first; the category is
	 * picked by its visible text.
	 */
	private void open(String category) throws Exception {
		phone.play("type log_zh_et teacher2", "type log_pw_et 123456", "click log_login_btn", "wait 3",
				"click radio_more", "text 育儿论坛", "text " + category, "wait 2");
	}

	@Test
	public void postsComePageByPageAndACommentIsAdded() throws Exception {
		phone.play("start", "wait 3");
		// Eleven posts of type 3, the category opened next: the first page of 10 is full and
		// exactly one more arrives on scroll.
		for (int i = 1; i <= 11; i++) {
			JsonObject post = new JsonObject();
			post.addProperty("lx", 3);
			post.addProperty("bt", "辅食第" + i + "周");
			post.addProperty("nr", "记录");
			post.addProperty("tpdz", "");
			post.addProperty("useridd", 31);
			post.addProperty("yhbh", "parent2");
			post.addProperty("yhmc", "小红妈妈");
			// i % 9 + 1 cycles the day through 1..9, so i = 11 gives day 3 while i = 8 gives day
			// 9, and the dates are not in insertion order.
			post.addProperty("rq", "2026-12-0" + (i % 9 + 1) + " 08:00:00");
			post.addProperty("llcs", 0);
			phone.backend().store.insert("forumPosts", post);
		}
		open("营养饮食");
		String shown = phone.play("screen");
		assertTrue(shown, shown.contains("ListView tiezi_list (10 items)"));
		assertTrue(shown, shown.contains("TextView tiez_name \"辅食第11周\""));
		shown = phone.play("scroll tiezi_list", "wait 2", "screen");
		assertTrue(shown, shown.contains("ListView tiezi_list (11 items)"));
		// A second scroll with nothing left must keep 11 items, so no page is appended twice.
		shown = phone.play("scroll tiezi_list", "wait 1", "screen");
		assertTrue(shown, shown.contains("ListView tiezi_list (11 items)"));
		assertTrue(shown, shown.contains("TextView tiez_name \"辅食第1周\""));

		// Index 10 is the eleventh row, the first post inserted, which has no comments yet.
		shown = phone.play("item tiezi_list 10", "wait 2", "screen");
		assertTrue(shown, shown.contains("TextView tiez_mc \"辅食第1周\""));
		assertTrue(shown, shown.contains("toast: 没有评论"));
		shown = phone.play("click tiez_f_pl", "type pinglun_yelt_f 谢谢分享", "click sure_bar_2", "wait 2", "back", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 评论成功"));
		assertTrue(shown, shown.contains("TextView nickname \"陈老师\""));
		assertTrue(shown, shown.contains("TextView pinglun_content \"谢谢分享\""));
		// The stored comment carries 21, the id of the account logged in, not 31, the id of the
		// post's author.
		JsonObject comment = phone.backend().store.first("forumComments", c -> c.get("plnr").getAsString().equals("谢谢分享"));
		assertEquals(21, comment.get("useridd").getAsLong());
	}

	@Test
	public void aCommentWithAPictureFromTheWebSiteShows() throws Exception {
		phone.play("start", "wait 3");
		JsonObject comment = new JsonObject();
		comment.addProperty("ltid", 1);
		comment.addProperty("useridd", 31);
		comment.addProperty("yhbh", "parent2");
		comment.addProperty("yhmc", "小红妈妈");
		// The comment text holds an HTML img tag with a site-relative path; the check only needs
		// the text before the tag to show.
		comment.addProperty("plnr", "我家的照片<img src='/Payweb/upload/1.jpg' border='0' />");
		comment.addProperty("rq", "2026-11-04 08:00:00");
		phone.backend().store.insert("forumComments", comment);
		open("育儿经验");
		String shown = phone.play("item tiezi_list 1", "wait 2", "screen");
		assertTrue(shown, shown.contains("TextView tiez_mc \"孩子入园第一周哭闹怎么办\""));
		assertTrue(shown, shown.contains("TextView pinglun_content \"我家的照片"));
	}

	@Test
	public void draftsAreSavedOpenedDeletedAndPosted() throws Exception {
		phone.play("start", "wait 3");
		open("早期教育");
		String shown = phone.play("click fatie_lt", "type nr_fa_tie 没有标题", "click sure_bar_2");
		assertTrue(shown, shown.contains("toast: 请输入标题"));
		// Saves two drafts: one with a title only, and one with a title and content.
		phone.play("type fatie_yelt 第一篇", "click baocun_fa_tie", "back",
				"click fatie_lt", "type fatie_yelt 第二篇", "type nr_fa_tie 认字卡片", "click baocun_fa_tie");
		shown = phone.play("click cgxiang_fa_tie", "screen");
		assertTrue(shown, shown.contains("ListView cgx_list (2 items)"));
		shown = phone.play("click delete_cgx_item", "screen");
		assertTrue(shown, shown.contains("toast: 删除成功"));
		assertTrue(shown, shown.contains("ListView cgx_list (1 items)"));
		// Drafts live in the CGX_DATE preferences under key CGX, so a delete must also remove the
		// draft there, not only from the list.
		String drafts = RuntimeEnvironment.getApplication().getSharedPreferences("CGX_DATE", Context.MODE_PRIVATE).getString("CGX", "");
		assertFalse(drafts, drafts.contains("第一篇"));

		shown = phone.play("item cgx_list 0", "screen");
		assertTrue(shown, shown.contains("EditText fatie_yelt \"第二篇\""));
		shown = phone.play("click sure_bar_2", "wait 2", "back", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 发帖成功"));
		assertTrue(shown, shown.contains("TextView tiez_name \"第二篇\""));
		// A post sent from a draft in this category is stored with lx 5.
		assertNotNull(phone.backend().store.first("forumPosts", p -> p.get("bt").getAsString().equals("第二篇") && p.get("lx").getAsLong() == 5));
	}

	@Test
	public void anOpenedDraftIsSavedTwice() throws Exception {
		phone.play("start", "wait 3");
		open("早期教育");
		// Opens the saved draft from the draft list, so the following saves apply to an existing
		// entry.
		phone.play("click fatie_lt", "type fatie_yelt 草稿", "click baocun_fa_tie", "back", "click fatie_lt", "click cgxiang_fa_tie", "item cgx_list 0");
		String shown = phone.play("type nr_fa_tie 改过", "click baocun_fa_tie", "click baocun_fa_tie");
		// Both saves must toast. Splitting with limit -1 keeps trailing empty pieces, so n
		// occurrences give n + 1 pieces even when the text ends with one.
		assertEquals(shown, 2, shown.split("toast: 保存成功", -1).length - 1);
		String drafts = RuntimeEnvironment.getApplication().getSharedPreferences("CGX_DATE", Context.MODE_PRIVATE).getString("CGX", "");
		// The title appears once, so saving an opened draft replaces its entry instead of adding
		// copies, and that entry holds the edited content.
		assertEquals(drafts, 1, drafts.split("草稿", -1).length - 1);
		assertTrue(drafts, drafts.contains("改过"));
	}
}
