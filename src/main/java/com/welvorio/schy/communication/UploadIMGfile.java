/*
 * Uploads one file as a multipart POST to businessip + "uploadFile?" on a background thread
 * started by startThread. The multipart filename carries Secrity.localEncode of a query string
 * built by dealName from ty, YHIDD, FLAG and FNAME. ParseVoiceUplodSta parses the server reply,
 * and re == 0 counts as success. The outcome goes to the Handler set by gethandle: with
 * flag_handle 1 it sends a Bundle of position and bar_flag with what 321 or 456; otherwise it
 * sends a text with what = flag_handle and arg2 0 or 1. gethandle must run before startThread,
 * because both reporting paths use mHandler.
 */
package com.welvorio.schy.communication;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.unit.Secrity;
import com.welvorio.zhbb.model.ParseVoiceUplodSta;
import com.welvorio.zhbb.model.SpxUpldReBean;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadIMGfile {

	/*
	 * 文件上传类
	 */
	private String upUrl = IpConfig.businessip + "uploadFile?";
	/**
	 * fpath is the local file that is read; fname and flag go only into the encoded filename.
	 */
	private String fpath, fname, flag;
	private long yhidd, fty;
	/**
	 * This holds the raw reply text of the last upload. It is written but never read here.
	 */
	private String result = "";
	private Handler mHandler = null;
	private int flag_handle = -1;// 为1时回传进度条消息，否则作为消息的what回传
	private int bar_position;// 用于标示第几个file进度条在刷新
	/**
	 * This is echoed back unchanged in the progress Bundle so the receiver can tell which bar it
	 * concerns.
	 */
	private int bar_flag;
	private static final String TAG = "UploadIMGfile";
	private NotificationManager mnManager;

	private Context context;

	/**
	 * 
	 * 文件上传构造函数
	 * 
	 * @param ty
	 *            文件类型=ty
	 * @param Fpath
	 *            文件路径
	 * @param oneidd
	 *            用户IDD
	 * @param Flag
	 *            文件类型
	 * @param Fnane
	 *            文件名称
	 * @param context_
	 *            上下文
	 */
	public UploadIMGfile(long ty, String Fpath, long oneidd, String Flag,
			String Fnane, Context context_) {
		this.fpath = Fpath;
		this.yhidd = oneidd;
		this.flag = Flag;
		this.fname = Fnane;
		this.fty = ty;
		this.context = context_;
	}

	/**
	 * 文件上传回调函数
	 * 
	 * @param handler
	 *            回调方法
	 * @param fh
	 *            处理标识，为1时回传进度条消息
	 * @param ida
	 *            进度条位置
	 * @param bj
	 *            进度条标识
	 */
	public void gethandle(Handler handler, int fh, int ida, int bj) {
		// The handler and the three values are read only after the upload finishes, so they can be
		// set any time before the thread reaches its reporting step.
		this.mHandler = handler;
		flag_handle = fh;
		bar_position = ida;
		bar_flag = bj;
	}

	/**
	 * 
	 * 文件上传开始服务
	 */
	public void startThread() {
		// Each call starts a new thread that uploads fpath again. Nothing stops two uploads of the
		// same object from running at once.
		uploadThread thd = new uploadThread();
		thd.start();
	}

	public class uploadThread extends Thread {
		@Override
		public void run() {
			super.run();
			uploadFile(fpath);
		}
	}

	private void uploadFiles(String path) {
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "*****";
			URL url = new URL(upUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);

			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			ds.writeBytes((twoHyphens + boundary + end));

			String conten = "Content-Disposition: form-data; " + "\"" + end;

			ds.writeBytes(conten);
			ds.writeBytes(end);

			Log.e("22", path);

			FileInputStream fStream = new FileInputStream(path);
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

			InputStream is = con.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();

			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			ds.close();
			ParseVoiceUplodSta pUpSta = new ParseVoiceUplodSta();
			SpxUpldReBean pUpStaBdy = pUpSta.Parse(b.toString());

			if (pUpStaBdy.re == 0) {
				Log.e(TAG, "\u00c9\u00cf\u00b4\u00ab\u00cd\u00bc\u00c6\u00ac\u00ce\u00c4\u00bc\u00fe\u00b3\u00c9\u00b9\u00a6");
			} else {

				Log.e(TAG, "---" + path + "\u00c9\u00cf\u00b4\u00ab\u00cd\u00bc\u00c6\u00ac\u00ce\u00c4\u00bc\u00fe\u00ca\u00a7\u00b0\u00dc---" + b);

			}
		} catch (Exception e) {
			Log.e(TAG, "\u00c9\u00cf\u00b4\u00ab\u00cd\u00bc\u00c6\u00ac\u00ce\u00c4\u00bc\u00fe\u00b3\u00f6\u00b4\u00ed" + e);
		}
	}

	private boolean uploadFile(String uploadFile) {
		boolean res = false;
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		FileInputStream fStream = null;
		InputStream is = null;
		try {
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "*****";

			// With ty 3, yhidd 42, flag "a" and fname "b.jpg", this gives
			// "ty=3&YHIDD=42&FLAG=a&FNAME=b.jpg" before encoding.
			String xnewName = dealName(fty, yhidd, flag, fname);
			String encStr = Secrity.localEncode(xnewName);
			Log.i(TAG, "");
			URL url = new URL(upUrl);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);

			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			ds = new DataOutputStream(con.getOutputStream());
			// The body is one part: a "--*****" line, the disposition header, a blank line, the
			// raw file bytes, a CRLF, and the closing "--*****--" line.
			ds.writeBytes((twoHyphens + boundary + end));

			String conten = "Content-Disposition: form-data; name=\"file1\";"
					+ "filename=\"" + encStr + "\"" + end;

			ds.writeBytes(conten);
			ds.writeBytes(end);
			Log.e("22", conten);
			Log.e("22", uploadFile);

			fStream = new FileInputStream(uploadFile);
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			int length = -1;

			// The file is copied in 1024-byte chunks, and each write uses the actual count read,
			// so a 2500-byte file is sent as 1024 + 1024 + 452.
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

			// Each byte becomes one char, so Parse receives the reply bytes widened one-to-one
			// rather than decoded as UTF-8.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			ds.close();

			ParseVoiceUplodSta pUpSta = new ParseVoiceUplodSta();
			SpxUpldReBean pUpStaBdy = pUpSta.Parse(b.toString());

			Log.e(TAG, "---" + uploadFile + "上传图片" + b.toString() + "--1234--"
					+ pUpStaBdy.re);
			result = b.toString();
			// A non-zero re takes the failure path of the catch below.
			if (pUpStaBdy.re != 0) {
				throw new Exception("上传图片失败 re=" + pUpStaBdy.re);
			} else {
				System.out.println("上传图片成功--------------------------");

				// Progress mode reports success as what 321 with the bar's position and flag. No
				// text is sent.
				if (flag_handle == 1) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("position", bar_position);
					bundle.putInt("bar_flag", bar_flag);
					message.obj = bundle;
					message.what = 321;
					mHandler.sendMessage(message);

					res = false;

				} else {
					Message mes = new Message();
					mes.obj = "上传成功!";
					// In text mode, flag_handle is the message what, and arg2 0 marks success.
					mes.what = flag_handle;
					mes.arg2 = 0;
					mHandler.sendMessage(mes);
				}

			}

		} catch (Exception e) {
			Log.e(TAG, "上传图片失败" + e);
			// Any failure lands here: connection, file or parse errors, or a non-zero re. The
			// message mirrors the success path, with what 456 or arg2 1.
			if (flag_handle == 1) {

				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("position", bar_position);
				bundle.putInt("bar_flag", bar_flag);
				message.obj = bundle;
				message.what = 456;

				mHandler.sendMessage(message);

			} else {
				Message mes = new Message();
				mes.obj = "亲，上传失败，请重试！";
				mes.what = flag_handle;
				mes.arg2 = 1;
				mHandler.sendMessage(mes);

			}

		} finally {
			// The streams may already be closed on the success path. closeQuietly logs rather than
			// throws, so each close and the disconnect still run.
			UploadSpxFle.closeQuietly(is);
			UploadSpxFle.closeQuietly(ds);
			UploadSpxFle.closeQuietly(fStream);
			if (con != null) {
				con.disconnect();
			}
		}
		return res;
	}

	/**
	 * The fields are joined with "&" in a fixed order, and values are inserted as-is without
	 * escaping.
	 */
	private String dealName(long ty, long yhidd, String flag, String fname) {
		String res;
		String tys = "ty=" + ty;
		String idds = "YHIDD=" + yhidd;
		String flags = "FLAG=" + flag;
		String fnames = "FNAME=" + fname;
		res = tys + "&" + idds + "&" + flags + "&" + fnames;
		return res;
	}

	@SuppressWarnings("deprecation")
	private void setnotification(int flag, String tickertext, String title,
			String context) {
		Notification notification = new Notification(flag, tickertext,
				System.currentTimeMillis());
		notification.defaults = -1;
	}

}
