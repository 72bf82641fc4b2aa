/*
 * Script steps given to Runner.play return the recorded screen text, and the assertions search
 * that text for toasts and dialog messages. The code of the versions table's first row is edited
 * in the backend store between clicks, which switches the server's answer from current to newer.
 */
package com.welvorio.zhbb.gd;

import android.os.Environment;
import android.widget.ProgressBar;

import com.welvorio.zhbb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** About us: the version check, the download of a newer package with its progress, and the install step's check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AboutTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aNewerVersionIsDownloadedAndItsPackageChecked() throws Exception {
		phone.play("start", "wait 3", "type log_zh_et teacher2", "type log_pw_et 123456", "click log_login_btn", "wait 3",
				"click radio_more", "text 关于我们");
		// With code 1 the check ends with the up-to-date toast; the later value 2 counts as newer
		// and opens the update dialog.
		phone.backend().store.table("versions").get(0).getAsJsonObject().addProperty("code", 1);
		String shown = phone.play("click gdthird_aboutus_bt_bbgx", "wait 2");
		assertTrue(shown, shown.contains("toast: 已是最新版本"));

		phone.backend().store.table("versions").get(0).getAsJsonObject().addProperty("code", 2);
		shown = phone.play("click gdthird_aboutus_bt_bbgx", "wait 2");
		assertTrue(shown, shown.contains("message \"发现新版本，是否更新？\""));
		shown = phone.play("dialog positive", "wait 3");
		assertTrue(shown, shown.contains("message \"下载完成，是否安装？\""));
		// The bar must reach 100 and the file size must equal the package stored on the backend,
		// so a partial download fails here.
		assertEquals(100, ((ProgressBar) phone.top().findViewById(R.id.gdsecond_aboutus_more_pro)).getProgress());
		File apk = new File(Environment.getExternalStorageDirectory(), "ZHBB/temp.apk");
		assertEquals(phone.backend().store.file("files/apk/zhbb-1.1.apk").length, apk.length());

		// The stand-in's package is not this app signed alike, so the install step deletes it and starts no installer.
		shown = phone.play("dialog positive", "wait 1");
		assertFalse(shown, shown.contains("outside intent"));
		assertFalse(apk.exists());
	}
}
