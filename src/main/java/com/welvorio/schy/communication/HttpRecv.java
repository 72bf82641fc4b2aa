package com.welvorio.schy.communication;

import com.welvorio.schy.unit.CallbackHandler;
import com.welvorio.schy.unit.ParseUntil;

import java.util.HashMap;
import java.util.LinkedList;

public class HttpRecv extends Thread {
	private CallbackHandler m_handler;
	/**
	 * Static, so one queue is shared by every HttpRecv. HttpSend threads add to it and each run()
	 * polls it.
	 */
	private static LinkedList<HttpInter> m_recvString = new LinkedList<HttpInter>();
	private HashMap<String, String> m_recvData = new HashMap<String, String>();

	public HttpRecv(CallbackHandler handle) {
		this.m_handler = handle;
	}

	@Override
	public void run() {
		while (true) {
			HttpInter tmp;
			synchronized (m_recvString) {
				tmp = m_recvString.poll();
			}
			if (tmp != null) {
				m_recvData = ParseUntil.ParseData(tmp.mRecvData);
				if (m_handler != null) {
					HashMap<String, String> object = m_recvData;
					m_handler.handleData(object, tmp.id, 0);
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
	 * Holds the map from the latest parsed reply and is replaced on every poll.
	 */
	public HashMap<String, String> getRecvData() {
		return m_recvData;
	}

	public static LinkedList<HttpInter> getStringData() {
		return m_recvString;
	}
}
