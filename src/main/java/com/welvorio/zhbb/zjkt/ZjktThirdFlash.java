/*
 * Plays one of four remote Flash lessons in a WebView with plugins turned on. onCreate picks the
 * lesson from the IDD extra and builds a URL whose para value is an MD5 signature of a salted
 * timestamp followed by that timestamp. It then shows a cancelable progress dialog and loads the
 * URL. The WebChromeClient dismisses the dialog one second after progress reaches 100 and sets Pro
 * to -1, and onKeyDown reads Pro so that the first Back press can close a dialog that is still
 * showing. Both the on-screen back button and the Back key need two presses within two seconds to
 * finish the activity.
 */
package com.welvorio.zhbb.zjkt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.welvorio.zhbb.R;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;

public class ZjktThirdFlash extends Activity {
	private WebView mWebView;
	private ProgressDialog mprogressDialog;
	private String mFlashFileName = null;
	private Button backButton;
	private Handler mHandler = new Handler();
	/**
	 * Time in ms of the last back-button press that showed the exit toast; 0 means there was no
	 * earlier press.
	 */
	private long exits = 0;
	/**
	 * Holds 0 while the loading dialog may still be up and -1 once it has been dismissed, either
	 * by the progress callback or by Back.
	 */
	private int Pro = 0;
	/**
	 * Works like exits, but for the hardware Back key.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjkt_third_flash);
		mWebView = (WebView) findViewById(R.id.flashwebview);
		backButton = (Button) findViewById(R.id.back_xx);
		setTitle("Flash播放器");

		Date now = new Date();
		// The same time value is both hashed and sent in clear, so the signature covers that exact
		// timestamp.
		long time = now.getTime();
		setTitleColor(Color.RED);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		Bundle extras = getIntent().getExtras();
		String idd = extras.getString("IDD");
		if (mFlashFileName == null) {
			// IDD values 5 to 8 each select a different movie, and for any other value
			// mFlashFileName stays null. With time 1234 the para value is md5Hex(salt + "1234") +
			// "$zzyey$1234".
			if (idd.equals("5")) {
				mFlashFileName = new String(
						"http://www.flash-lessons.example/HanZiSource/ChineseMain.swf?para="
								+ DigestUtils.md5Hex(getContentBytes("SIGN_SALT_PLACEHOLDER"
										+ time, "utf-8")) + "$zzyey$" + time);
			} else if (idd.equals("6")) {
				mFlashFileName = new String(
						"http://www.flash-lessons.example/spellSourse2/PinYinMain.swf?para="
								+ DigestUtils.md5Hex(getContentBytes("SIGN_SALT_PLACEHOLDER"
										+ time, "utf-8")) + "$zzyey$" + time);
			} else if (idd.equals("7")) {
				mFlashFileName = new String(
						"http://www.flash-lessons.example/mathg2/MathMain.swf?para="
								+ DigestUtils.md5Hex(getContentBytes("SIGN_SALT_PLACEHOLDER"
										+ time, "utf-8")) + "$zzyey$" + time);
			} else if (idd.equals("8")) {
				mFlashFileName = new String(
						"http://www.flash-lessons.example/english2/EnglishMain.swf?para="
								+ DigestUtils.md5Hex(getContentBytes("SIGN_SALT_PLACEHOLDER"
										+ time, "utf-8")) + "$zzyey$" + time);
			}

			System.out.println(mFlashFileName);
		}

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mprogressDialog = ProgressDialog.show(ZjktThirdFlash.this,
				"请稍等！", "加载Flash中...", true);
		// Cancelable lets the user dismiss the dialog without waiting for the page to load.
		mprogressDialog.setCancelable(true);
		mWebView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				System.out.println("newProgress:" + String.valueOf(newProgress));
				if (newProgress == 100) {

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							mprogressDialog.dismiss();
							// Marks the dialog as gone so onKeyDown stops treating the next Back
							// press as a dialog dismissal.
							Pro = -1;
						}
					}, 1000);

				}
			}

		});
		mWebView.loadUrl(mFlashFileName);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The first press, or any press more than 2000 ms after the last one, only shows
				// the toast and records its time; a second press within 2000 ms finishes the
				// activity. Presses at 5000 and 6500 ms finish, while presses at 5000 and 7500 ms
				// just show the toast again.
				if (System.currentTimeMillis() - exits > 2000) {

					Toast.makeText(ZjktThirdFlash.this, "再按一次退出学习！", Toast.LENGTH_SHORT)
							.show();
					exits = System.currentTimeMillis();
				} else {
					finish();
				}

			}
		});

	}

	/**
	 * Turns content into bytes for hashing. A null or empty charset falls back to the platform
	 * default, and an unknown charset becomes a RuntimeException that names it.
	 */
	private static byte[] getContentBytes(String content, String charset) {
		if (charset == null || "".equals(charset)) {
			return content.getBytes();
		}
		try {
			return content.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:"
					+ charset);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView and its plugin content together with the activity.
		mWebView.destroy();
		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While Pro is 0, Back only dismisses the loading dialog; after that it needs two presses
		// within 2000 ms to finish. A handled Back press returns false without being passed to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(Pro==0){ 
				mprogressDialog.dismiss();
				Pro=-1;
			}else if((System.currentTimeMillis() - exitTime) > 2000){
				Toast.makeText(getApplicationContext(), "再按一次退出学习", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else{
				finish();
			}
			return false;

		} else if (keyCode == KeyEvent.KEYCODE_MENU&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
