/*
 * Checks the parent's notes in the growth file. It covers searching the list by title and by date,
 * opening the right note after a delete, and writing a note with text, an emoji, photos, a video
 * and a voice clip, then reading it and deleting it. Each test opens the list through open, plays
 * scripts on the simulated phone, and checks the returned text and the backend store. It runs with
 * Robolectric's native graphics mode, and the third test listens on ShadowAudioTrack to see that
 * the voice clip plays.
 */
package com.welvorio.zhbb.jxt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parent's notes (随手记): the list and its searches, writing one, reading it and deleting it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NotesTest {
	/**
	 * Holds the photo and clip files the third test hands to the app; JUnit removes them
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Logs in as the parent, opens the growth file and its notes page, and returns the text up to
	 * and including the first screen dump.
	 */
	private String open() throws Exception {
		return phone.play("start", "wait 3", "type log_zh_et parent", "type log_pw_et 123456", "click log_login_btn", "wait 3",
				"click radio_serach", "text 成长档案", "wait 3", "click czda_ssj", "wait 2", "screen");
	}

	@Test
	public void theListIsSearchedByTitleAndByDate() throws Exception {
		String shown = open();
		assertTrue(shown, shown.contains("ListView ssj_listview (2 items)"));

		// Search mode 1 in the dialog searches titles, and 公园 leaves one of the two notes.
		shown = phone.play("click search_btn_ssj", "click search_mode_btn", "dialog 1", "type search_edit_ssj 公园",
				"click search_sure_btn", "wait 2", "screen");
		assertTrue(shown, shown.contains("ListView ssj_listview (1 items)"));
		assertTrue(shown, shown.contains("ssj_title_name \"公园散步\""));

		// Mode 0 searches by date. Yesterday's date, in LocalDate's yyyy-MM-dd form, leaves the
		// other note.
		shown = phone.play("click search_mode_btn", "dialog 0", "type search_edit_ssj " + LocalDate.now().minusDays(1),
				"click search_sure_btn", "wait 2", "screen");
		assertTrue(shown, shown.contains("ListView ssj_listview (1 items)"));
		assertTrue(shown, shown.contains("ssj_title_name \"学会穿衣服\""));
	}

	@Test
	public void afterADeleteTheTappedRowOpensItsOwnNote() throws Exception {
		open();
		// After row 0 is deleted, tapping the new row 0 must open the note now at that row, not
		// the deleted one.
		String shown = phone.play("click ssj_zy_btn", "click ssj_delete 0", "wait 2", "item ssj_listview 0", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 删除成功"));
		assertTrue(shown, shown.contains("title_name_ssj_second \"公园散步\""));
	}

	@Test
	public void aNoteIsWrittenWithEveryKindOfAttachmentThenReadAndDeleted() throws Exception {
		open();
		File photo = folder.newFile("flower.png");
		// Copies a picture and a clip out of the backend store into temporary files, which the
		// result steps hand back as media.
		Files.write(photo.toPath(), phone.backend().store.file("files/zjkt/1_1.png"));
		File clip = folder.newFile("walk.mp4");
		Files.write(clip.toPath(), phone.backend().store.file("files/zjkt/1_1.mp4"));

		// Sure with no title, then sure with a title but no content, gives the two refusal toasts
		// in that order.
		String shown = phone.play("click bj_bar_ssj", "wait 1", "click sure_bar_ssj_thi", "type input_title_ssj_thi 春天的花",
				"click sure_bar_ssj_thi");
		assertTrue(shown, shown.contains("toast: 请输入标题"));
		assertTrue(shown, shown.contains("toast: 不能发布空记录！"));

		// the screen is made anew while the camera is open
		shown = phone.play("click add_more_ssj_thi", "click take_pic_btn", "recreate", "result " + photo,
				"type input_nr_ssj_thi 今天看到了很多花", "hold input_nr_ssj_thi 0.1", "click add_bq_ssj_thi", "item addbq_grid 0",
				"click add_more_ssj_thi", "click select_pic_btn", "result " + photo,
				"click select_sp_btn", "result " + clip, "wait 1",
				"click add_voice_ssj_thi", "hold add_voice_btn 2", "wait 1", "click sure_bar_ssj_thi", "wait 3");
		// No step may report an error, including the photo that arrives after the activity was
		// recreated.
		assertFalse(shown, shown.contains("error:"));
		assertTrue(shown, shown.contains("toast: 发布成功"));
		// The note is found by its title and belongs to user 30. The emoji from grid item 0 is
		// appended to the typed text as [/表情1].
		JsonObject note = phone.backend().store.first("notes", n -> n.get("recordtitle").getAsString().equals("春天的花"));
		assertEquals(30, note.get("userid").getAsLong());
		assertEquals("今天看到了很多花[/表情1]", note.get("recordcontent").getAsString());
		// kinds counts media by fileType, so a fileType above 3 would throw here. The message
		// names what the counts mean: none of type 0, one video, one voice clip and three
		// pictures, the video's thumbnail among them.
		int[] kinds = new int[4];
		JsonObject voice = null;
		for (JsonElement m : note.getAsJsonArray("media")) {
			kinds[m.getAsJsonObject().get("fileType").getAsInt()]++;
			if (m.getAsJsonObject().get("fileType").getAsInt() == 2) voice = m.getAsJsonObject();
		}
		assertEquals("1 video, 1 voice clip, 2 photos and the video's thumbnail", "[0, 1, 1, 3]", Arrays.toString(kinds));

		// the recording is gone from the phone, so reading the note downloads it
		new File("/mnt/sdcard/SCHY/" + voice.get("fileName").getAsString()).delete();
		// The download is expected in the same folder, under the last path part of fileUrl.
		String url = voice.get("fileUrl").getAsString();
		File downloaded = new File("/mnt/sdcard/SCHY/" + url.substring(url.lastIndexOf('/') + 1));
		// Sums the bytes every AudioTrack writes, so played stays 0 unless the clip really plays.
		AtomicInteger played = new AtomicInteger();
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			shown = phone.play("back", "wait 2", "item ssj_listview 0", "wait 2", "screen", "item voice_ssj_second 0", "wait 3",
					"click video_ssj_second");
			assertTrue(downloaded + " downloaded", downloaded.isFile());
		} finally {
			// The listener is registered statically on ShadowAudioTrack, so it is removed even
			// when the assertion fails. The files this test caused on the shared sdcard path are
			// deleted as well.
			ShadowAudioTrack.removeAudioDataListener(listener);
			downloaded.delete();
			new File("/mnt/sdcard/SCHY/walk.jpg").delete(); // the video's thumbnail the app made
		}
		// The read view shows two pictures, a video thumbnail and one voice clip. Tapping the
		// video hands a VIEW intent, with the server URL and type video/mp4, outside the app.
		assertTrue(shown, shown.contains("title_name_ssj_second \"春天的花\""));
		assertTrue(shown, shown.contains("MyGridview picture_ssj_second (2 items)"));
		assertTrue(shown, shown.contains("ImageView video_ssj_second [image]"));
		assertTrue(shown, shown.contains("MyGridview voice_ssj_second (1 items)"));
		assertTrue(shown, played.get() > 0);
		assertTrue(shown, shown.matches("(?s).*outside intent, not started: android.intent.action.VIEW http://\\S+/class/notes/\\d+/video0-walk.mp4 type video/mp4.*"));

		// Deleting from the read view returns to the list, which is back to two notes, and the
		// note's record is gone from the store.
		shown = phone.play("click select_bar_ssj_sec", "click dialog_sc_btn", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 删除成功"));
		assertTrue(shown, shown.contains("ListView ssj_listview (2 items)"));
		assertNull(phone.backend().store.byId("notes", note.get("idd").getAsLong()));
	}
}
