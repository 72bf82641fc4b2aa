/*
 * Uploads one voice file as a multipart POST to businessip + "voiceupload?" on a background
 * thread. The multipart filename is Secrity.localEncode of a query string with ty=200, YEYIDD,
 * BJIDD, YHIDD, the file's last path segment and FTIME. When the parsed reply has re == 0, it asks
 * BusinessProcess.Zxspltlb_get to refresh through mhandler with what 101. Any other reply or any
 * exception hides the loading tip and sends 222 instead. closeQuietly is package-visible and is
 * also used by UploadIMGfile.
 */
package com.welvorio.schy.communication;

import android.os.Handler;
import android.util.Log;

import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.Secrity;
import com.welvorio.zhbb.model.ParseVoiceUplodSta;
import com.welvorio.zhbb.model.SpxUpldReBean;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadSpxFle {

	/*
	 * 文件上传类
	 */
	private String upUrl = IpConfig.businessip + "voiceupload?";
	/**
	 * idd is not part of the upload name; it is passed only to the refresh call after success.
	 */
	private long idd, yhidd, yeyidd, bjidd;
	private BusinessProcess m_businessProcess;
	private Handler mhandler;
	private String fPath;
	private int upVTime;
	private static final String TAG = "UploadSpxFle";

	public UploadSpxFle(BusinessProcess addres, Handler mhandler, long idd,
			long yeyidd, long bjidd, long yhidd, String Fpath, int upVTime) {
		this.m_businessProcess = addres;
		this.mhandler = mhandler;
		this.idd = idd;
		this.yhidd = yhidd;
		this.yeyidd = yeyidd;
		this.bjidd = bjidd;
		this.fPath = Fpath;
		this.upVTime = upVTime;
	}

	/**
	 * Each call starts a new thread that uploads fPath with upVTime.
	 */
	public void startThread() {
		downThd thd = new downThd();
		thd.start();
	}

	public class downThd extends Thread {
		@Override
		public void run() {
			super.run();
			uploadFile(fPath, upVTime);
		}
	}

	private void uploadFile(String sfpath, int upVTime) {
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		FileInputStream fStream = null;
		InputStream is = null;
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "*****";

			// Without a "/" the index is -1 and substring(0) keeps the whole path.
			// "/sdcard/rec/a.spx" gives "a.spx".
			int dindex = sfpath.lastIndexOf("/");

			String fName = sfpath.substring(dindex + 1);

			Log.e("", fName);

			// With yeyidd 5, bjidd 7, yhidd 9, name "a.spx" and time 12, this gives
			// "ty=200&YEYIDD=5&BJIDD=7&YHIDD=9&FNAME=a.spx&FTIME=12".
			String xnewName = dealName(200, yeyidd, bjidd, yhidd, fName,
					upVTime);
			String encStr = Secrity.localEncode(xnewName);

			Log.e("httpUploadPics", "上传语音文件url:" + upUrl + "sec=" + encStr);

			con = (HttpURLConnection) new URL(upUrl)
					.openConnection();

			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			ds = new DataOutputStream(con.getOutputStream());
			// The part layout matches UploadIMGfile: boundary line, disposition header, blank
			// line, file bytes, CRLF, closing boundary.
			ds.writeBytes(twoHyphens + boundary + end);

			String conten = "Content-Disposition: form-data; name=\"file1\";"
					+ "filename=\"" + encStr + "\"" + end;

			ds.writeBytes(conten);
			ds.writeBytes(end);
			Log.e("22", sfpath);

			fStream = new FileInputStream(sfpath);
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			int length = -1;
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			Log.e("dfd", twoHyphens + boundary + twoHyphens + end);
			fStream.close();
			ds.flush();

			is = con.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			// The reply is read byte by byte, and each byte is widened to one char before parsing.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			ds.close();

			ParseVoiceUplodSta pUpSta = new ParseVoiceUplodSta();
			SpxUpldReBean pUpStaBdy = pUpSta.Parse(b.toString());

			// Success refreshes through Zxspltlb_get with what 101. A non-zero re logs, hides
			// the loading tip and sends 222 to mhandler.
			if (pUpStaBdy.re == 0) {
				Log.e(TAG, "上传语音文件成功");
				// The final 0L is passed to the refresh call as a fixed value.
				m_businessProcess.Zxspltlb_get(mhandler, 101, idd, yeyidd,
						0L);
			} else {

				Log.e(TAG, "---" + sfpath + "上传语音文件失败---" + b);
				HoosinShowTips.HideLoading();
				mhandler.sendEmptyMessage(222);

			}
		} catch (Exception e) {
			Log.e(TAG, "上传语音文件出错" + e);

			// The exception path also hides the loading tip and sends 222 to mhandler.
			HoosinShowTips.HideLoading();
			mhandler.sendEmptyMessage(222);
		} finally {
			// The streams are closed again here even after the earlier closes. closeQuietly
			// absorbs any error, so the connection is always disconnected.
			closeQuietly(fStream);
			closeQuietly(ds);
			closeQuietly(is);
			if (con != null) {
				con.disconnect();
			}
		}
	}

	// 上传语音时组合数据
	private String dealName(long ty, long yeyidd, long bjidd, long yhidd,
			String fName, int upTime) {
		// Field order is fixed and values are not escaped, so a name containing "&" or "=" would
		// enter the string as-is.
		String res;
		String tys = "ty=" + ty;
		String yeyidds = "YEYIDD=" + yeyidd;
		String bjidds = "BJIDD=" + bjidd;
		String yhidds = "YHIDD=" + yhidd;
		String fNames = "FNAME=" + fName;
		String uptime = "FTIME=" + upTime;
		res = tys + "&" + yeyidds + "&" + bjidds + "&" + yhidds + "&" + fNames
				+ "&" + uptime;
		return res;
	}

	/**
	 * A null argument is ignored, and a failing close is logged instead of thrown. This lets a
	 * finally block close several resources in a row without one failure skipping the rest.
	 */
	static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				Log.e(TAG, "close failed " + e);
			}
		}
	}

}
