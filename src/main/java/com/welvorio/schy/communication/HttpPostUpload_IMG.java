package com.welvorio.schy.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.log.SystemLog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 成长记录、随手记的提交: on a thread of its own it posts either a form text or a multipart body of
 * text fields and files, and sends the reply text (null on failure) to the handler under what.
 */
public class HttpPostUpload_IMG {
	private static final String m_tag = "HttpPostUpload_IMG";
	/** 成长记录: method=list|save|delete as form text */
	public static final String CZJL_PATH = "growthRecord?";
	/** 随手记 url 1: save, with the files */
	public static final String SSJ_SAVE_PATH = "noteSave?";
	/** 随手记 url 2: list and delete */
	public static final String SSJ_PATH = "note?";

	private static final Charset UTF_8 = Charset.forName("utf-8");

	private Context context;
	private Handler handler;
	private int what;
	private String text;
	private Map<String, String> textMap;
	private Map<String, String> fileMap;
	private int url;

	/**
	 * Posts text as a form body ("method=list&babyid=..").
	 */
	public HttpPostUpload_IMG(Context context, Handler handler, int what, String text) {
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.text = text;
	}

	/**
	 * Posts the text fields and one file part per fileMap entry (name -> local path; fileMap may be
	 * null); url 1 saves, url 2 lists or deletes.
	 */
	public HttpPostUpload_IMG(Context context, Handler handler, int what, Map<String, String> textMap,
			Map<String, String> fileMap, int url) {
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.textMap = textMap;
		this.fileMap = fileMap;
		this.url = url;
	}

	public void startThread() {
		new Thread() {
			@Override
			public void run() {
				String reply = post();
				Message msg = handler.obtainMessage(what, reply);
				handler.sendMessage(msg);
			}
		}.start();
	}

	private String post() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost;
			if (text != null) {
				httpPost = new HttpPost(IpConfig.businessip + CZJL_PATH);
				httpPost.setEntity(new StringEntity(text, ContentType.create("application/x-www-form-urlencoded", UTF_8)));
			} else {
				httpPost = new HttpPost(IpConfig.businessip + (url == 1 ? SSJ_SAVE_PATH : SSJ_PATH));
				httpPost.setEntity(multipart());
			}
			SystemLog.Log(5, m_tag, "post:" + httpPost.getURI());
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			}
			SystemLog.Log(5, m_tag, "status:" + httpResponse.getStatusLine().getStatusCode());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/** Text fields first, then the files; entries whose value is null are left out. */
	private HttpEntity multipart() {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(UTF_8);
		ContentType textType = ContentType.create("text/plain", UTF_8);
		if (textMap != null) {
			for (Map.Entry<String, String> entry : textMap.entrySet()) {
				if (entry.getValue() != null) {
					builder.addTextBody(entry.getKey(), entry.getValue(), textType);
				}
			}
		}
		if (fileMap != null) {
			for (Map.Entry<String, String> entry : fileMap.entrySet()) {
				if (entry.getValue() != null) {
					File file = new File(entry.getValue());
					builder.addBinaryBody(entry.getKey(), file, ContentType.APPLICATION_OCTET_STREAM, file.getName());
				}
			}
		}
		return builder.build();
	}
}
