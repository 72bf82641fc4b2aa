/*
 * Process-wide login state: a lazily created singleton plus a static ControlClient, holding the
 * server address, credentials, session id, token, timeout, an id map and node lists keyed by id.
 * Only getInstance creates the control client, which is why callers invoke it on its own before
 * getControlClient. reset drops both statics, so the next getInstance builds fresh ones.
 */
package szy.utility;

import szy.ctrlserver.ControlClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class Session {
	/**
	 * Starting value for nextSequence; the first call returns 888889.
	 */
	private int sequenceNumber = 888888;
	/**
	 * Replaced by setTimeout from the login response; a value that does not parse leaves the old
	 * one.
	 */
	private int timeout = 20000;
	private String serverHost = "";
	private int port = 0;
	private String userName = "";
	private String password = "";
	private String key = "";
	private String version = "";
	private String sessionId = "";
	private String serviceToken = "";
	private HashMap idMap = new HashMap();
	private HashMap nodeListMap = new HashMap();
	private static Session instance = null;
	private static ControlClient controlClient = null;

	/**
	 * Both statics are created here, so getControlClient returns null until some getInstance call
	 * has run, including after reset.
	 */
	public static Session getInstance() {
		if(instance == null) {
			instance = new Session();
		}

		if(controlClient == null) {
			controlClient = new ControlClient();
		}

		return instance;
	}

	public static ControlClient getControlClient() {
		return controlClient;
	}

	public final int nextSequence() {
		++this.sequenceNumber;
		return this.sequenceNumber;
	}

	public final int getTimeout() {
		return this.timeout;
	}

	public final String getServerHost() {
		return this.serverHost;
	}

	public final int getPort() {
		return this.port;
	}

	public final String getKey() {
		return this.key;
	}

	public final String getPassword() {
		return this.password;
	}

	/**
	 * Key and version are not cleared, but with instance set to null the next getInstance returns
	 * a new Session anyway.
	 */
	public final void reset() {
		String empty = "";
		if(this.idMap != null) {
			this.idMap.clear();
		}

		this.sessionId = empty;
		this.serviceToken = empty;
		this.userName = empty;
		this.password = empty;
		this.serverHost = empty;
		this.port = 0;
		controlClient = null;
		instance = null;
	}

	public final void putNodeList(String nodeId, LinkedList nodeList) {
		this.nodeListMap.put(nodeId, nodeList);
	}

	/**
	 * Pairs comma-separated keys and values by position and drops any without a partner. Example:
	 * keys "a,b,c" and values "1,2" give a=1 and b=2.
	 */
	public final void setIdMap(String keys, String values) {
		this.idMap.clear();
		String[] keyArray = keys.split(",");
		String[] valueArray = values.split(",");

		for(int i = 0; i < keyArray.length; ++i) {
			if(i < valueArray.length) {
				this.idMap.put(keyArray[i], valueArray[i]);
			}
		}

	}

	/**
	 * Returns the first entry in the list stored under parentId whose node id equals nodeId, or
	 * null. Each entry checked must be a DetailedNodeInfo with a non-null id, or the cast or
	 * equals call throws.
	 */
	public final DetailedNodeInfo findNode(String parentId, String nodeId) {
		LinkedList nodeList = (LinkedList)this.nodeListMap.get(parentId);
		if(nodeList != null) {
			Iterator iterator = nodeList.iterator();

			while(iterator.hasNext()) {
				DetailedNodeInfo node;
				if((node = (DetailedNodeInfo)iterator.next()).getsNodeId().equals(nodeId)) {
					return node;
				}
			}
		}

		return null;
	}

	public final void setTimeout(String value) {
		try {
			this.timeout = Integer.valueOf(value).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final String getSessionId() {
		return this.sessionId;
	}

	public final void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public final String getServiceToken() {
		return this.serviceToken;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getUserName() {
		return this.userName;
	}

	public final String getVersion() {
		return this.version;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setServiceToken(String serviceToken) {
		this.serviceToken = serviceToken;
	}

	public final void setPort(int port) {
		this.port = port;
	}
}
