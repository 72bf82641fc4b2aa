/*
 * Logs in as parent2 and opens the profile page through open(). It checks that profile edits, baby
 * edits and avatar uploads reach the backend store and the user object held by YhxxData. Pictures
 * are drawn with Bitmap in NATIVE graphics mode, so they are real PNG bytes, and the "result"
 * script step hands a file back to the pending gallery or camera request.
 */
package com.welvorio.zhbb.gd;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.welvorio.zhbb.global.YhxxData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import phone.Runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The personal centre: the profile, the avatar from the gallery and the camera, and the parent's baby panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GrzxTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Ends on the profile page of the personal centre; every test calls this first.
	 */
	private void open() throws Exception {
		phone.play("start", "wait 3", "type log_zh_et parent2", "type log_pw_et 123456", "click log_login_btn", "wait 3",
				"click radio_more", "text 个人中心", "wait 1", "click grzl_gd_grzx");
	}

	@Test
	public void theProfileAndTheBabyAreSavedApart() throws Exception {
		open();
		String shown = phone.play("click bj_grzl", "type nick_edit_grzl 红红妈", "type reallname_edit_grzl 陈燕燕",
				"click sex_check_nan", "click sure_btn_grzl", "wait 2");
		assertTrue(shown, shown.contains("toast: 个人资料已保存"));
		// User 31 is the parent logged in; the form's nickname, real name and sex land in yhmc,
		// name and xb.
		JsonObject user = phone.backend().store.byId("users", 31);
		assertEquals("红红妈", user.get("yhmc").getAsString());
		assertEquals("陈燕燕", user.get("name").getAsString());
		assertEquals("男", user.get("xb").getAsString());

		shown = phone.play("click bbxxbj_grzl", "type bb_name 李红红", "click check_bb_sex_nv", "type bb_birth 2021-09-01",
				"click bbsure_btn_grzl", "wait 2", "screen");
		assertTrue(shown, shown.contains("toast: 宝宝信息已保存"));
		// The parent's own sex box still shows 男 after the baby is saved as 女, so the two forms
		// keep separate state.
		assertTrue(shown, shown.contains("CheckBox sex_check_nan \"男\" [checked]"));
		assertTrue(shown, shown.contains("EditText bb_name \"李红红\""));
		JsonObject baby = phone.backend().store.byId("children", 2);
		assertEquals("李红红", baby.get("name").getAsString());
		assertEquals("女", baby.get("xb").getAsString());
		assertEquals("2021-09-01", baby.get("brithDate").getAsString());
		// The in-memory user keeps the sex from the profile, not the baby's.
		assertEquals("男", ((YhxxData) RuntimeEnvironment.getApplication()).getYhxxbBean().getXb());
	}

	@Test
	public void anAvatarFromTheGalleryOrTheCameraIsUploaded() throws Exception {
		File picture = File.createTempFile("face", ".png");
		Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			face.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		byte[] bytes = Files.readAllBytes(picture.toPath());
		open();
		// Clicking upload before any picture is picked gives 请选择图片; dialog item 1 then picks from
		// the gallery, and the upload that follows sends it.
		String shown = phone.play("click update_grzl", "click bj_grzl", "click img_grzl", "dialog 1", "result " + picture,
				"click update_grzl", "wait 3");
		assertTrue(shown, shown.contains("toast: 请选择图片"));
		assertTrue(shown, shown.contains("toast: 上传成功!"));
		String tx = phone.backend().store.byId("users", 31).get("tx").getAsString();
		// Avatars are stored under files/upload/116/ with the user id 31 as the prefix of the
		// name, and the stored bytes must equal the file exactly.
		assertTrue(tx, tx.startsWith("files/upload/116/31_"));
		assertArrayEquals(bytes, phone.backend().store.file(tx));
		// The app keeps the local path of the picked file as its avatar value, not the server
		// path.
		assertEquals(picture.getAbsolutePath(), ((YhxxData) RuntimeEnvironment.getApplication()).getYhxxbBean().getTx());

		// Dialog item 0 opens the camera, which the screen log shows as an IMAGE_CAPTURE request.
		shown = phone.play("click img_grzl", "dialog 0", "result " + picture, "click update_grzl", "wait 3",
				"click grzh_gd_grzx", "wait 1", "screen");
		assertTrue(shown, shown.contains("IMAGE_CAPTURE"));
		assertTrue(shown, shown.contains("toast: 上传成功!"));
		String camera = phone.backend().store.byId("users", 31).get("tx").getAsString();
		// The camera upload gets a new path ending in .jpg, distinct from the gallery one, but
		// with identical bytes.
		assertTrue(camera, !camera.equals(tx) && camera.endsWith(".jpg"));
		assertArrayEquals(bytes, phone.backend().store.file(camera));
		assertTrue(shown, shown.contains("ImageView img_grzh [image]"));
		picture.delete();
	}

	@Test
	public void aCameraPictureSurvivesTheScreenAndAPictureOfAnotherKindIsNotSent() throws Exception {
		File picture = File.createTempFile("face", ".png"), gif = File.createTempFile("face", ".gif");
		Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			face.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.copy(picture.toPath(), gif.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		open();
		// recreate rebuilds the activity between launching the camera and receiving its result, so
		// the pending camera file must survive recreation for the upload to find it.
		String shown = phone.play("click bj_grzl", "click img_grzl", "dialog 0", "recreate", "result " + picture, "click grzl_gd_grzx",
				"click update_grzl", "wait 3");
		assertTrue(shown, shown.contains("toast: 上传成功!"));
		String camera = phone.backend().store.byId("users", 31).get("tx").getAsString();
		assertTrue(camera, camera.endsWith(".jpg"));

		// The .gif holds PNG bytes, so it is refused by its name: picking it gives an error toast,
		// the upload then finds no picture, and the stored avatar stays the camera one.
		shown = phone.play("click bj_grzl", "click img_grzl", "dialog 1", "result " + gif, "click update_grzl", "wait 3");
		assertTrue(shown, shown.contains("toast: 选择图片不正确"));
		assertTrue(shown, shown.contains("toast: 请选择图片"));
		assertEquals(camera, phone.backend().store.byId("users", 31).get("tx").getAsString());
		picture.delete();
		gif.delete();
	}
}
