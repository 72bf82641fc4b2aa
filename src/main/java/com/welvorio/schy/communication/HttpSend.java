/*
 * Worker thread that polls its own queue of request maps every 100 ms, posts each one as a URL
 * built by ParseUntil.dealSendData and decodes the reply as gb2312. Each successful reply is
 * tagged with the id given at construction and added to the paired HttpRecv's queue under that
 * queue's lock. Other threads add requests through addRequestData, which locks the same list that
 * run polls.
 */
package com.welvorio.schy.communication;

import android.content.Context;
import android.util.Log;

import com.welvorio.schy.unit.ParseUntil;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class HttpSend extends Thread {
	private NetworkManager m_networkManager;
	private int mId;
	private LinkedList<HashMap<String, String>> m_sendData = new LinkedList<HashMap<String, String>>();
	private HttpRecv m_recv;

	public HttpSend(Context mContext, int mid, HttpRecv recv) {
		m_networkManager = new NetworkManager(mContext);
		mId = mid;
		m_recv = recv;
	}

	@Override
	public void run() {
		while (true) {
			HashMap<String, String> tmp;
			synchronized (this.m_sendData) {
				tmp = this.m_sendData.poll();
			}
			if (tmp != null) {
				// Requests are handled one at a time. A null reply or the error text adds nothing,
				// so the HttpRecv side never sees that request.
				String recvData = queryStringForPost(ParseUntil.dealSendData(tmp));
				if (recvData != null && !recvData.equals("网络异常!")) {
					Log.e("recvdata", recvData);
					HttpInter data = new HttpInter();
					data.mRecvData = recvData;
					// Every reply from this thread carries the same mId, whatever request produced
					// it.
					data.id = mId;
					// 把数据加进去收到的数据列
					synchronized (m_recv.getStringData()) {
						m_recv.getStringData().add(data);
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

	public void addRequestData(HashMap<String, String> sData) {
		synchronized (this.m_sendData) {
			this.m_sendData.add(sData);
		}
	}

	/**
	 * A non-200 status gives null, and an exception gives the error text.
	 */
	public String queryStringForPost(String url) {
		Log.e("url", url);
		String queryResult = null;
		HttpPost httpPost = new HttpPost(url);
		try {
			HttpResponse httpResponse = HttpUtil.getHttpResponse(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				queryResult = EntityUtils.toString(httpResponse.getEntity(), "gb2312");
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
}
