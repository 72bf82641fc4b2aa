/*
 * Stand-in for the command channel of the SZY video SDK's control-server client: login and node
 * lists, answered by the platform's records (VideoPlatform) in this JVM. Node lists are stored in
 * the Session (for StreamClient) and handed to the client's LoginResultHandler: the first-level list
 * once, after the login, the others on request.
 */
package szy.ctrlserver;

import java.util.LinkedList;
import java.util.UUID;

import szy.command.LoginResponse;
import szy.utility.DetailedNodeInfo;
import szy.utility.LoginResultHandler;
import szy.utility.NodeInfo;
import szy.utility.Session;

public final class CommandChannel {
	/** The control server's session timeout, in ms. */
	private static final String SESSION_TIMEOUT = "20000";

	private final ControlClient client;
	private boolean stopped = false;
	private String sessionId = null;

	CommandChannel(ControlClient client) {
		this.client = client;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	/**
	 * @return the answer, or null when the client is not connected
	 */
	public LoginResponse login(String userName, String password, String key, String version, long timeoutSeconds) {
		if (!client.connected) {
			return null;
		}
		int result = VideoPlatform.checkLogin(userName, password);
		if (result != 1) {
			return new LoginResponse(result, "", "", "", "", "", "");
		}
		sessionId = VideoPlatform.openSession(userName);
		StringBuilder keys = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (DetailedNodeInfo node : VideoPlatform.children(userName, VideoPlatform.ROOT)) {
			if (keys.length() > 0) {
				keys.append(',');
				values.append(',');
			}
			keys.append(node.getsNodeId());
			values.append(node.getsNodeName());
		}
		String serviceToken = UUID.randomUUID().toString().replace("-", "");
		return new LoginResponse(1, sessionId, serviceToken, SESSION_TIMEOUT, keys.toString(), values.toString(), "");
	}

	/**
	 * Waits for the first-level node list that follows a login and hands it on.
	 *
	 * @return false when no list comes for the session
	 */
	public boolean waitNodeList(String sessionId, String id, long timeoutSeconds) {
		if (stopped || this.sessionId == null || !this.sessionId.equals(sessionId)) {
			return false;
		}
		String user = VideoPlatform.userOf(sessionId);
		if (user == null) {
			return false;
		}
		deliver(user, VideoPlatform.ROOT, true);
		return true;
	}

	/**
	 * Asks for the nodes under nodeId; they come back on another thread.
	 *
	 * @return false when the request could not be sent
	 */
	public boolean requestNodeList(String cmdId, String sessionId, final String nodeId, int count) {
		if (stopped) {
			return false;
		}
		final String user = VideoPlatform.userOf(sessionId);
		if (user == null) {
			return false;
		}
		new Thread() {
			public void run() {
				deliver(user, nodeId, false);
			}
		}.start();
		return true;
	}

	void logout() {
		if (sessionId != null) {
			VideoPlatform.closeSession(sessionId);
			sessionId = null;
		}
	}

	private void deliver(String user, String parentId, boolean loginReply) {
		LinkedList<DetailedNodeInfo> nodes = VideoPlatform.children(user, parentId);
		Session.getInstance().putNodeList(parentId, nodes);
		LinkedList<NodeInfo> list = new LinkedList<NodeInfo>();
		for (DetailedNodeInfo node : nodes) {
			list.add(node.toNodeInfo());
		}
		LoginResultHandler handler = client.getResultHandler();
		if (handler != null) {
			handler.onLoginResult(list.size(), parentId, list, loginReply);
		}
	}
}
