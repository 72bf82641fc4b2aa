/*
 * Checks the weekly menu page of the class tab. What a teacher types is saved and is what parents
 * then read; photos from the camera and the gallery land in their own slots; and a week with only
 * some days stored still lists five days. Each test logs in through ClassTab.as, then reads the
 * backend Store directly or edits it before opening the page.
 */
package com.welvorio.zhbb.jxt;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import backend.Store;
import phone.Runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The weekly menu: the week's meals, a teacher's edit and meal photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MenuTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aTeachersEditOfTheMealsIsWhatParentsRead() throws Exception {
		String shown = phone.play(ClassTab.as("teacher", "item jxtfirst_listview1 1", "wait 2", "screen",
				"click sure_bar_2", "type sp_can_nr_1 小米粥、煮鸡蛋", "click sure_bar_2", "wait 2"));
		// The menu list shows five days, and the teacher's text typed into sp_can_nr_1 is stored
		// in the zc field of a menus record.
		assertTrue(shown, shown.contains("ListView sp_listview (5 items)"));
		assertTrue(shown, shown.contains("toast: 保存成功"));
		Store store = phone.backend().store;
		assertNotNull(store.first("menus", m -> m.get("zc").getAsString().equals("小米粥、煮鸡蛋")));

		shown = phone.play(ClassTab.as("parent", "item jxtfirst_listview1 1", "wait 2", "screen"));
		assertTrue(shown, shown.contains("EditText sp_can_nr_1 \"小米粥、煮鸡蛋\""));
		// For a parent the same field shows the teacher's text, and no sure button is offered.
		assertFalse("a parent does not edit: " + shown, shown.contains("sure_bar_2"));
	}

	@Test
	public void mealPhotosFromTheCameraAndTheGalleryAreUploadedToTheirSlots() throws Exception {
		File photo = ClassTab.picture();
		// A positive dialog answer asks for the camera and a negative one for the gallery. The
		// runner starts neither outside intent, and each result step hands the same file back
		// instead.
		String shown = phone.play(ClassTab.as("teacher", "item jxtfirst_listview1 1", "wait 2", "click sure_bar_2",
				"click sp_img_2", "dialog positive", "result " + photo, "wait 3",
				"click sp_img_4", "dialog negative", "result " + photo, "wait 3"));
		assertTrue(shown, shown.contains("outside intent, not started: android.media.action.IMAGE_CAPTURE"));
		assertTrue(shown, shown.contains("outside intent, not started: android.intent.action.PICK"));
		// There are two upload toasts, one per photo. Both picture fields of one menus record
		// start with the same upload path, and the stored bytes equal the file's bytes.
		assertTrue(shown, ClassTab.count(shown, "toast: 图片上传成功") == 2);
		Store store = phone.backend().store;
		JsonObject day = store.first("menus", m -> m.get("zd_pic").getAsString().startsWith("files/upload/117/"));
		assertNotNull(day);
		assertTrue(day.toString(), day.get("wd_pic").getAsString().startsWith("files/upload/117/"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), store.file(day.get("wd_pic").getAsString()));
	}

	@Test
	public void aWeekWithOnlyMondayAndWednesdayStillShowsEachWeekdayOnce() throws Exception {
		phone.play(ClassTab.as("parent"));
		Store store = phone.backend().store;
		// Deletes every menu record whose xq is not 1 or 3 before the page is opened; the page
		// must still list five rows.
		for (JsonObject day : store.select("menus", m -> m.get("xq").getAsLong() != 1 && m.get("xq").getAsLong() != 3))
			store.delete("menus", day.get("idd").getAsLong());
		String shown = phone.play("item jxtfirst_listview1 1", "wait 2", "screen");
		assertTrue(shown, shown.contains("ListView sp_listview (5 items)"));
	}
}
