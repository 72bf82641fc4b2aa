package com.welvorio.schy.communication;

import com.welvorio.schy.unit.CallbackHandler;
import com.welvorio.schy.unit.ParseUntil;

import java.util.HashMap;
import java.util.LinkedList;

public class HttpRecv extends Thread {
	private CallbackHandler m_handler;
	/**
	 * One queue per HttpRecv. Its own HttpSend adds to it and run() polls it, so each reply reaches
	 * the handler of the request that asked for it.
	 */
	private LinkedList<HttpInter> m_recvString = new LinkedList<HttpInter>();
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

	public LinkedList<HttpInter> getStringData() {
		return m_recvString;
	}
}
