/*
 * Opens the talent-works section for a role and one of its list kinds, then works a single work's
 * page. It steps with next and last, posts a comment and finds it in the backend store, and
 * searches by name. For sound and video it checks playback on Robolectric's ShadowVideoView,
 * firing the view's prepared listener by hand.
 */
package com.welvorio.zhbb.jxt;

import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.zhbb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The talent works (才艺天地): the three lists, a work's page, its comments and its playing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WorksTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Logs in with the shared test password, opens the section by its text and picks list kind 0
	 * for pictures, 1 for music or 2 for video, as the tests below use them.
	 */
	private String open(String user, int kind) throws Exception {
		return phone.play("start", "wait 3", "type log_zh_et " + user, "type log_pw_et 123456", "click log_login_btn", "wait 3",
				"click radio_serach", "text 才艺天地", "item b_class_cytd " + kind, "wait 2");
	}

	@Test
	public void aPictureGoesToTheNextWorkAndTakesAComment() throws Exception {
		open("parent", 0);
		// Item 1 is 秋天的大树; one next shows 我的家 with its comment, and a second next finds no further
		// work.
		String shown = phone.play("item tupian_class_cytd 1", "wait 2", "screen", "click next", "wait 2", "screen", "click next");
		assertTrue(shown, shown.contains("title \"秋天的大树\""));
		assertTrue(shown, shown.contains("title \"我的家\""));
		assertTrue(shown, shown.contains("pinglun_content \"画得真好！\""));
		assertTrue(shown, shown.contains("toast: 后面没有了！"));

		shown = phone.play("type pinglun_input_cytd 色彩很温暖", "click pinglun_sure_cytd", "wait 2", "screen");
		assertTrue(shown, shown.contains("pinglun_content \"色彩很温暖\""));
		// Finding the comment by its text in the backend store shows the post reached the server,
		// and cyidd and yhidd are the ids it was saved under.
		JsonObject comment = phone.backend().store.first("workComments", c -> c.get("nr").getAsString().equals("色彩很温暖"));
		assertNotNull(comment);
		assertEquals(1, comment.get("cyidd").getAsLong());
		assertEquals(30, comment.get("yhidd").getAsLong());

		// back on the grid, which reloads; the last work again has none after it
		shown = phone.play("back", "wait 2", "item tupian_class_cytd 2", "wait 2", "click next", "click last", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 后面没有了！"));
		assertTrue(shown, shown.contains("title \"秋天的大树\""));

		shown = phone.play("back", "wait 2", "type sou_cytd 小明", "click sou_btn_cytd", "wait 2", "screen",
				"type sou_cytd 小刚", "click sou_btn_cytd", "wait 2");
		// The first name narrows the grid to one work, and the second matches no child and only
		// raises a toast.
		assertTrue(shown, shown.contains("GridView tupian_class_cytd (1 items)"));
		assertTrue(shown, shown.contains("toast: 没有该宝宝"));
	}

	@Test
	public void musicPlaysAtOnceAndVideoOnPlay() throws Exception {
		open("parent", 1);
		phone.play("item s_class_cytd 1", "wait 1");
		ShadowVideoView music = shadowOf((VideoView) phone.current().findViewById(R.id.video_cytd));
		// The first music item is handed its file as soon as its page opens, with no play press.
		assertEquals(IpConfig.IMAGEIP + "class/works/4.wav", music.getVideoURIString());
		music.getOnPreparedListener().onPrepared(null); // the phone's player has loaded it
		assertEquals(ShadowVideoView.START, music.getCurrentVideoState());
		String shown = phone.play("click last", "wait 2", "screen");
		assertTrue(shown, shown.contains("title \"两只老虎\""));
		assertEquals(IpConfig.businessip + "class/works/5.wav", music.getVideoPath());

		// Two backs return to the section list, where kind 2 holds the video; the video waits for
		// start_puase_btn, which first shows the loading toast.
		shown = phone.play("back", "wait 2", "back", "wait 1", "item b_class_cytd 2", "wait 2", "item s_class_cytd 0", "wait 1", "click start_puase_btn");
		assertTrue(shown, shown.contains("toast: 加载中..."));
		ShadowVideoView video = shadowOf((VideoView) phone.current().findViewById(R.id.video_cytd));
		assertEquals(shown, IpConfig.IMAGEIP + "class/works/6.mp4", video.getVideoURIString());
		video.getOnPreparedListener().onPrepared(null);
		// Preparing alone must not start the video; only the second start_puase_btn press does.
		assertFalse(video.getCurrentVideoState() == ShadowVideoView.START);
		phone.play("click start_puase_btn");
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// a search by author shows the work's cover, not its video file
		phone.play("back", "wait 2", "type sou_cytd 欣怡", "click sou_btn_cytd", "wait 2");
		ListView list = (ListView) phone.current().findViewById(R.id.s_class_cytd);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("class/works/6-cover.png", ((TextView) list.getChildAt(0).findViewById(R.id.path)).getText().toString());
	}

	@Test
	public void aSearchWithNoMatchLeavesNoWorkToOpen() throws Exception {
		open("parent", 1);
		// Tapping item 0 of a list the search has emptied must not make the app throw.
		String shown = phone.play("type sou_cytd 小刚", "click sou_btn_cytd", "wait 2", "item s_class_cytd 0", "wait 1");
		assertTrue(shown, shown.contains("toast: 没有该宝宝"));
		assertFalse(shown, shown.contains("the app threw"));
	}
}
