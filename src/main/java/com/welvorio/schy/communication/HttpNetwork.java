/*
 * Sends HTTP POST requests in two ways. httpSendMethod2 fills a single pending slot (encoded
 * string, handler, id, charset) and raises a counter. The run loop, checking every 100 ms, splits
 * that string at '?', posts the part before it as the target and the part after it as form fields,
 * trims the reply and calls the handler with a from flag. httpSend instead blocks the caller,
 * posts the whole string through HttpUtil and passes a parsed map to the handler. The slot,
 * handler and counter fields are shared between the caller's thread and the run thread.
 */
package com.welvorio.schy.communication;

import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.CallbackHandler;
import com.welvorio.schy.unit.ParseUntil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpNetwork extends Thread {
	private static final String m_tag = "HttpNetwork";
	private String m_URLData;
	private CallbackHandler m_handler;
	private int m_what;
	/**
	 * Counts pending requests for the one-slot m_URLData; the code logs when it goes above 1 or
	 * below 0.
	 */
	private int m_URLCounter;
	/**
	 * Charset name for the form body; it starts as "utf-8" and each httpSendMethod2 call replaces
	 * it.
	 */
	private String m_type;
	
	public HttpNetwork()
	{
		m_URLData = null;
		m_URLCounter = 0;
		m_type = "utf-8";
	}

	@Override
	public void run() {
		while (true)
		{
			// Both the counter and the data must be set; because the loop sleeps 100 ms per pass,
			// a request can wait about that long before it is sent.
			if (m_URLCounter > 0)
			{
				if (m_URLData != null)
				{	
					SystemLog.Log(5, m_tag, "send data:"+m_URLData);
					
					String decode;
					int from;
					String recvData = queryStringForPostforgb2312(m_URLData, m_type);
					
					System.out.println("recvData 2 _m_URLData  >>>>>>>>>>>>>" + recvData);
					
					// The slot is cleared and the count lowered only after the blocking post
					// returns, so the next pass sees no pending request.
					m_URLData = null;
					m_URLCounter--;
					if (m_URLCounter < 0)
					{
						SystemLog.Log(5, m_tag, "send counter is not correct! no less than 0");
						m_URLCounter = 0;
						m_URLData = null;
					}
						
					// from is 1 for a real reply and 0 for the network-error text, which lets the
					// handler tell them apart.
					if (recvData == null || recvData.equals("网络异常!"))
					{
						decode = "网络异常!";
						from = 0;
					}
					else
					{
						// 去掉返回数据末尾的两个字符
						int len = recvData.length();
						// e.g. "abcd" becomes "ab"; a reply shorter than two characters becomes "".
						decode = recvData.substring(0, Math.max(0, len - 2));
						from = 1;
					}
					
					SystemLog.Log(5, m_tag, "recvdata-encode:"+decode);
					// This handler gets the trimmed string, not a parsed map as in httpSend.
					if (m_handler != null)
					{
						m_handler.handleData(decode, m_what, from);
					}
				}
			}
			
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Nothing is sent here. Handler and id are overwritten, so a second call before the loop runs
	 * takes over the callback and data of the first.
	 */
	public void httpSendMethod2(HashMap<String, String> sendData, CallbackHandler handler, int id, String type)
	{
		m_handler = handler;
		m_what = id;
		// The encoded string needs a '?' after its first character, or queryStringForPostforgb2312
		// returns null and the handler gets the network-error text.
		m_URLData = ParseUntil.dealSendData(sendData);
		System.out.println("加密 sendData-----" +sendData);
		System.out.println("m_URLData  >>>>>>>>>>>" +m_URLData);
		m_URLCounter++;
		if (m_URLCounter > 1)
			SystemLog.Log(5, m_tag, "send counter is not correct! no more than 1");
		m_type = type;
	}
	
	/**
	 * Runs on the caller's thread and blocks until the reply arrives. The handler is called only
	 * for a non-null reply that is not the error text, so a failure produces no callback.
	 */
	public void httpSend(HashMap<String, String> sendData, CallbackHandler handler, int id)
	{
		String recvData = queryStringForPost(ParseUntil.dealSendData(sendData));
		HashMap<String, String> recvHashData;
		
		if (recvData != null && !recvData.equals("网络异常!"))
		{
			SystemLog.Log(1, m_tag, "recvdata:"+recvData);
			
			recvHashData = ParseUntil.ParseData(recvData);
			
			if (handler != null)
			{
				HashMap<String, String> object = recvHashData;
				handler.handleData(object, id, 0);
			}
		}
	}

	public String queryStringForPostforgb2312(String url, String encode) {
		
		SystemLog.Log(5, m_tag, "url:"+url);
		HttpResponse httpResponse = null;
		
		// The start_1 <= 0 test rejects both a missing '?' and a '?' at index 0.
		int start_1 = url.indexOf("?");
        if (start_1 <= 0) 
        {
        	SystemLog.Log(5, m_tag, "no ?");
        	return null;
        }			
        
        String urlhead = url.substring(0, start_1 + 1);
        String urlend = url.substring(start_1 + 1, url.length());
        System.out.println("Start_1-------="+start_1+"urlhead--------="+urlhead+"urlend-------="+urlend);	
        List<NameValuePair> params = ParseData(urlend);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params,  encode);
			HttpPost httpPost = new HttpPost(urlhead);
			httpPost.setEntity(entity);
			httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String postValue = EntityUtils.toString(httpResponse.getEntity());
				System.out.println("返回结果为null"+postValue);

				return postValue;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
	/**
	 * The whole string becomes the POST URL, so the parameters travel in the query. A non-200
	 * status gives null, and an exception gives the error text.
	 */
	public String queryStringForPost(String url) {
		String queryResult = null;
		HttpPost httpPost = new HttpPost(url);

		try {
			HttpResponse httpResponse = HttpUtil.getHttpResponse(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				queryResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			queryResult = "网络异常!";
		} catch (IOException e) {
			e.printStackTrace();
			queryResult = "网络异常!";
		}

		return queryResult;
	}	

	/**
	 * Each pair must end in '&' and have its '=' before that '&'. "a=1&b=2&" gives (a,1),(b,2),
	 * but "a=1&b=2" gives only (a,1), because the last pair has no '&'. Null input returns null,
	 * and an empty key stops parsing.
	 */
	public static List<NameValuePair> ParseData(String data) 
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String key = null;
		String value = null;
		String tempData = data;
		int tempIndex1 = 0, tempIndex2 = 0;
		int len = 0;

		if (tempData == null)
			return null;

		do {
			tempIndex1 = tempData.indexOf("=");
			if (tempIndex1 <= 0)
				return params;

			tempIndex2 = tempData.indexOf("&");
			if (tempIndex2 <= 0)
				return params;

			key = tempData.substring(0, tempIndex1);
			value = tempData.substring(tempIndex1 + 1, tempIndex2);

			if (key == null || value == null)
				return params;
			SystemLog.Log(5, m_tag, "key="+key+"    value="+value);
			params.add(new BasicNameValuePair(key, value));

			len = tempData.length();
			// Drops the consumed pair and its '&' before the next pass.
			tempData = tempData.substring(tempIndex2 + 1, len);
		} while (tempData != null && tempData.length() > 0);

		return params;
	}
}
