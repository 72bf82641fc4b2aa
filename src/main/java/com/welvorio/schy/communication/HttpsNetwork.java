/*
 * Background thread with one pending HTTPS request. httpSendMethod2 takes the target from the
 * map's "url" entry and builds a body of "Sec=" plus its "Sec" entry. The run loop checks every
 * 100 ms, posts through HttpsUtil, decodes a non-empty reply with Secrity.desDecode, parses the
 * result with ParseUntil.ParseData and passes the map to the handler with the stored id. The slot,
 * handler and counter fields are shared between the caller's thread and the run thread.
 */
package com.welvorio.schy.communication;

import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.CallbackHandler;
import com.welvorio.schy.unit.ParseUntil;
import com.welvorio.schy.unit.Secrity;

import java.util.HashMap;

public class HttpsNetwork extends Thread 
{
	private final String m_tag = "HttpsNetwork";
	private String m_URL;
	private String m_Data;
	private CallbackHandler m_handler;
	private int m_what;
	private int m_URLCounter;
	
	public HttpsNetwork()
	{
		m_URL = null;
		m_Data = null;
		m_URLCounter = 0;
	}

	@Override
	public void run() {
		String decode = null;
		HashMap<String, String> recvHashData;
		
		while (true)
		{
			if (m_URLCounter > 0)
			{
				if (m_URL != null)
				{	
					SystemLog.Log(5, m_tag, "send data:"+m_URL+m_Data);
					HttpsUtil httpsUtil = new HttpsUtil();
					// The post blocks the loop; the slot is cleared only after it returns.
					String recvData = httpsUtil.queryStringForPost(m_URL, m_Data);
					
					m_URL = null;
					m_Data = null;
					m_URLCounter--;
					if (m_URLCounter < 0)
					{
						SystemLog.Log(5, m_tag, "send counter is not correct! no less than 0");
						m_URLCounter = 0;
						m_URL = null;
						m_Data = null;
					}
						
					SystemLog.Log(5, m_tag, "recvdata-encode:"+recvData);
					
					if (recvData == null || recvData.equals("网络异常!"))
					{
						decode = "网络异常!";
					}
					else
					{
						// An empty reply gets fixed text instead of decoding. The error text, the
						// empty text and the decoded reply all go through ParseData, so the
						// handler always gets ParseData's result.
						if (recvData.length() == 0)
						{
							decode = "服务器数据为空";
						}
						else
						{
							decode = Secrity.desDecode(recvData);
							
							SystemLog.Log(5, m_tag, "recvdata-decode:"+decode);
						}
					}
					
					recvHashData = ParseUntil.ParseData(decode);
					if (m_handler != null)
					{
						HashMap<String, String> object = recvHashData;
						m_handler.handleData(object, m_what, 0);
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

	public void httpSendMethod2(HashMap<String, String> sendData, CallbackHandler handler, int id)
	{
		m_handler = handler;
		m_what = id;
		m_URL = sendData.get("url");
		m_Data = sendData.get("Sec");
		// A missing "Sec" entry yields "Sec=null" through string concatenation.
		m_Data = "Sec="+m_Data;
		m_URLCounter++;
		// There is only one slot, so a second call before run picks up the first replaces url,
		// body, handler and id, and leaves the counter at 2, which is logged.
		if (m_URLCounter > 1)
			SystemLog.Log(5, m_tag, "send counter is not correct! no more than 1");
	}
	
}
