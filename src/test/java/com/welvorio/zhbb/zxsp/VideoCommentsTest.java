/*
 * Checks the comment board of the first camera's player against the backend store that Runner
 * starts. One test seeds twelve text rows before signing in and expects a first page of ten. It
 * then flings the list so more rows load, and posts a text comment that must be stored and shown
 * above the seeded rows. The other test records voice comments by pressing the hold button through
 * Finger and plays one back, with Robolectric's AudioTrack listener counting the bytes. It also
 * checks that a press slid upward before release is not sent.
 */
package com.welvorio.zhbb.zxsp;

import android.view.View;

import com.google.gson.JsonObject;
import com.welvorio.zhbb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The comment board under the live video: pages of text comments, a new one, and voice comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VideoCommentsTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	private String login(String user) throws Exception {
		return phone.play("start", "wait 3", "type log_zh_et " + user, "type log_pw_et 123456", "click log_login_btn", "wait 3");
	}

	/**
	 * Voice comments are the videoComments rows with a non-empty viocepath. The seeded text rows
	 * all have an empty one, so they are never counted here.
	 */
	private List<JsonObject> voices() {
		return phone.backend().store.select("videoComments", c -> !c.get("viocepath").getAsString().isEmpty());
	}

	@Test
	public void boardPagesOnScrollAndTakesATextComment() throws Exception {
		// An empty play readies the app and the servers, since only the first call does so. The
		// store must exist before rows can be inserted ahead of the sign-in.
		phone.play();
		for (int i = 0; i < 12; i++) {
			JsonObject row = new JsonObject();
			row.addProperty("yeyidd", 1);
			row.addProperty("bjidd", 1);
			row.addProperty("yhidd", 20);
			row.addProperty("nr", "第" + i + "条");
			row.addProperty("viocepath", "");
			row.addProperty("viocetime", "0");
			row.addProperty("sj", String.format("2025-03-04 10:%02d:00.0", i));
			phone.backend().store.insert("videoComments", row);
		}
		login("manager");
		String shown = phone.play("item zxspfirst_gridview 0", "wait 3", "screen");
		assertTrue(shown, shown.contains("ListView zxspthird_listview (10 items)"));
		Finger.fling(phone.current().findViewById(R.id.zxspthird_listview), 0, -250);
		shown = phone.play("wait 2", "screen");
		// The first page held ten rows, and the fling loads a second page that brings the list to
		// 14.
		assertTrue(shown, shown.contains("ListView zxspthird_listview (14 items)"));

		shown = phone.play("click zxspthird_sendly_btn");
		assertTrue(shown, shown.contains("toast: 消息不能为空"));
		shown = phone.play("type zxspthird_sendly_edit 大家好", "click zxspthird_sendly_btn", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 发表成功"));
		int mine = shown.indexOf("TextView zxspthird_nr \"大家好\"");
		// The check mine > 0 also rules out -1, a missing comment. The new comment must come
		// before the seeded row with the latest time.
		assertTrue(shown, mine > 0 && mine < shown.indexOf("TextView zxspthird_nr \"第11条\""));
		assertEquals(1, phone.backend().store.select("videoComments",
				c -> c.get("yhidd").getAsLong() == 10 && c.get("nr").getAsString().equals("大家好")).size());
	}

	@Test
	public void aHeldButtonRecordsAVoiceCommentThatATapPlays() throws Exception {
		login("teacher");
		phone.play("item zxspfirst_gridview 0", "wait 1", "click zxspthird_sendly_imgV");
		View hold = phone.current().findViewById(R.id.zxspthird_sendly_yybtn);
		// The value press returns is passed back to move and release, so the events belong to the
		// same gesture.
		long down = Finger.press(hold);
		phone.play("wait 2");
		Finger.release(hold, down);
		String shown = phone.play("wait 3", "screen");
		assertEquals(1, voices().size());
		JsonObject voice = voices().get(0);
		assertEquals(20, voice.get("yhidd").getAsLong());
		assertTrue(voice.toString(), voice.get("viocepath").getAsString().startsWith("files/upload/200/"));
		assertTrue(shown, shown.contains("TextView zxspthird_spx_tm \"" + voice.get("viocetime").getAsString() + "\"\""));

		AtomicInteger played = new AtomicInteger();
		// Adds the byte count of every buffer written to any AudioTrack, so a positive total means
		// the tap played sound.
		ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, data, format) -> played.addAndGet(data.length);
		ShadowAudioTrack.addAudioDataListener(ear);
		try {
			phone.play("click zxspthird_spx_img", "wait 2");
		} finally {
			// The listener list is static, so it is removed in finally even if play throws.
			ShadowAudioTrack.removeAudioDataListener(ear);
		}
		assertTrue(played.get() > 0);

		down = Finger.press(hold); // slid up before the release: not sent
		phone.play("wait 2");
		// Moving 200 up along y before the release is the slide that cancels sending, so the count
		// stays at one.
		Finger.move(hold, down, -200);
		Finger.release(hold, down);
		phone.play("wait 3");
		assertEquals(1, voices().size());

		down = Finger.press(hold); // the next one held still is sent again
		phone.play("wait 2");
		Finger.release(hold, down);
		phone.play("wait 3");
		assertEquals(2, voices().size());
	}
}
