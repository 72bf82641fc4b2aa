package com.welvorio.zhbb.jxt;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Steps the class tab's tests share: a user's login to the class tab, a picture file, counting. */
final class ClassTab {
	private ClassTab() {
	}

	/** The script that starts the app, logs the user in (password 123456), opens the class tab, then goes on. */
	static String[] as(String user, String... then) {
		List<String> lines = new ArrayList<>(Arrays.asList("start", "wait 3", "type log_zh_et " + user,
				"type log_pw_et 123456", "click log_login_btn", "wait 3", "click radio_serach"));
		lines.addAll(Arrays.asList(then));
		return lines.toArray(new String[0]);
	}

	/** A small PNG on the phone, as its camera or gallery would hand it over. */
	static File picture() throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = File.createTempFile("meal", ".png");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) n++;
		return n;
	}

	static String thisYear() {
		return "" + Calendar.getInstance().get(Calendar.YEAR);
	}
}
