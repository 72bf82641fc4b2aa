/*
 * Downloads one file on a background thread that the constructor starts, then hands the saved path
 * to an OnDwnldFsh listener's startPlay. The thread goes through downFile, which opens the stream
 * with getInputStreamFromURL and writes it with FileUtils. If no listener is registered yet when
 * the download ends, the path waits in dwnPath until SetOnHasDataLsr delivers it. Both sides use
 * this object's lock, so the path reaches the listener once. On failure any file left at the
 * target path is deleted.
 */
package com.welvorio.schy.communication;

import android.util.Log;

import com.welvorio.schy.unit.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDwnSpxFile {
	private final static String TAG = "HttpDwnSpxFile";
	/**
	 * onDwnFsh and dwnPath are only read or written while holding this object's lock, which the
	 * download thread and SetOnHasDataLsr share.
	 */
	private OnDwnldFsh onDwnFsh = null;
	private FileUtils fileUtils;
	private URL url = null;// 统一资源定位符
	private String uStr = null;
	private String fpath = null;
	private String fName = null;
	private String dwnPath = null;

	public HttpDwnSpxFile(String ustr, String fpath, String fname) {
		this.uStr = ustr;
		this.fpath = fpath;
		this.fName = fname;

		// The download starts inside the constructor, so it can finish before a listener is set;
		// the dwnPath handoff covers that case.
		Thread thd = new downThd();
		thd.start();
	}

	public class downThd extends Thread {
		@Override
		public void run() {
			int res;
			try {
					Log.e("", "ustr:"+uStr+"--fpath:"+fpath+"---fname:"+fName);
				res = downFile(uStr, fpath, fName);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "下载语音文件出错:" + e);
				return;
			}
			// downFile returns 0 only when FileUtils returned a file; -1, from a null file or an
			// exception, goes to the delete branch.
			if (res == 0) {
				Log.e(TAG, ",开始播放语音文件,路径：" + fpath + fName);
				OnDwnldFsh lsr;
				// The listener is read and dwnPath stored in one locked block, so a concurrent
				// SetOnHasDataLsr sees either the stored path or a listener that this thread will
				// call.
				synchronized (HttpDwnSpxFile.this) {
					lsr = onDwnFsh;
					if (lsr == null) {
						dwnPath = fpath + fName;
					}
				}
				if (lsr != null) {
					// startPlay runs outside the lock, so listener code never holds this object's
					// monitor.
					lsr.startPlay(fpath+fName);
				}
			}else {
				// The path is plain concatenation, so fpath must end with a separator to name a
				// file inside that directory.
				File file = new File(fpath+fName);
				if (file.exists()) {
					Log.e(TAG, "删除无效文件");
					file.delete();
				}
			}
			super.run();
		}

	}

	/**
	 * Reads a whole text response. readLine drops line breaks, so lines are joined directly; on
	 * any error it returns what was read so far, possibly "".
	 */
	public String download(String urlPath) {

		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			// 创建一个URL对象
			url = new URL(urlPath);
			// 创建一个Http连接
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			// 使用IO流读取数据
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public int downFile(String urlStr, String path, String fileName) {
		int retmsg = -1;
		InputStream inputStream = null;
		File file = null;

		try {
			// getInputStreamFromURL stores the content length through fileUtils, so the FileUtils
			// instance is created before the stream is opened.
			fileUtils = new FileUtils();

			inputStream = getInputStreamFromURL(urlStr);
			file = fileUtils.write2SDFromInput(path, fileName, inputStream);
			if (file == null) {
				return retmsg;
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return retmsg;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A close failure is only logged and does not change the result.
			}
		}
	}

	/**
	 * Returns null when the URL is malformed or the connection fails. getContentLength gives -1
	 * when the server sends no length.
	 */
	public InputStream getInputStreamFromURL(String urlStr) {
		InputStream inputStream = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(false);
			// 得到文件大小
			fileUtils.FILESIZE = urlConn.getContentLength();

			inputStream = urlConn.getInputStream();

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public interface OnDwnldFsh {
		public void startPlay(String path);
	}

	/**
	 * A stored path is taken and cleared under the lock, then startPlay runs once on the caller's
	 * thread. Passing null only removes the listener and keeps any stored path.
	 */
	public void SetOnHasDataLsr(OnDwnldFsh ondwn) {
		String path = null;
		synchronized (this) {
			this.onDwnFsh = ondwn;
			if (ondwn != null) {
				path = dwnPath;
				dwnPath = null;
			}
		}
		if (path != null) {
			ondwn.startPlay(path);
		}
	}

}
