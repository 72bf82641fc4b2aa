package com.welvorio.schy.unit;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求: GETs a URL and gives back the reply body, read in the charset given.
 */
public class HttpRequester {
	private String charset;

	public HttpRequester(String charset) {
		this.charset = charset;
	}

	/**
	 * 发送GET请求, 返回响应内容
	 */
	public String sendGet(String urlString) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		try {
			conn.setRequestMethod("GET");
			Reader reader = new InputStreamReader(conn.getInputStream(), charset);
			StringBuffer sb = new StringBuffer();
			char[] buf = new char[1024];
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
			reader.close();
			return sb.toString();
		} finally {
			conn.disconnect();
		}
	}
}
