package com.welvorio.schy.communication;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 执行 HTTP 请求
 */
public class HttpUtil {
	public static HttpResponse getHttpResponse(HttpPost request) throws ClientProtocolException, IOException {
		return new DefaultHttpClient().execute(request);
	}
}
