/*
 * Part of the stand-in for the SZY video platform (its dispatcher, control server and data server),
 * which the SDK classes ServerConnector, ControlClient, CommandChannel and StreamClient reach in this
 * JVM instead of over the network: the platform's records. Accounts, and for each account a tree of
 * nodes under ROOT: groups, and cameras that are online or not and within their service term or not.
 * The start and the tests fill it.
 */
package szy.ctrlserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import szy.utility.DetailedNodeInfo;

public final class VideoPlatform {
	/** The parent id of an account's first-level nodes. */
	public static final String ROOT = "0";

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final List<Node> nodes = new ArrayList<Node>();
	private static final Map<String, String> sessions = new HashMap<String, String>();

	private static class Account {
		String password;
		boolean expired;
	}

	private static class Node {
		String user;
		String parentId;
		String nodeId;
		String name;
		boolean camera;
		boolean online;
		boolean inTerm;
	}

	private VideoPlatform() {
	}

	public static synchronized void addAccount(String user, String password, boolean expired) {
		Account account = new Account();
		account.password = password;
		account.expired = expired;
		accounts.put(user, account);
	}

	public static synchronized void addGroup(String user, String parentId, String nodeId, String name) {
		add(user, parentId, nodeId, name, false, true, true);
	}

	public static synchronized void addCamera(String user, String parentId, String nodeId, String name,
			boolean online, boolean inTerm) {
		add(user, parentId, nodeId, name, true, online, inTerm);
	}

	public static synchronized void clear() {
		accounts.clear();
		nodes.clear();
		sessions.clear();
	}

	private static void add(String user, String parentId, String nodeId, String name, boolean camera,
			boolean online, boolean inTerm) {
		Node node = new Node();
		node.user = user;
		node.parentId = parentId;
		node.nodeId = nodeId;
		node.name = name;
		node.camera = camera;
		node.online = online;
		node.inTerm = inTerm;
		nodes.add(node);
	}

	/** @return 1, or a login code: -1 wrong password, -2 unknown user, -3 account expired */
	static synchronized int checkLogin(String user, String password) {
		Account account = accounts.get(user);
		if (account == null) {
			return -2;
		}
		if (!account.password.equals(password)) {
			return -1;
		}
		if (account.expired) {
			return -3;
		}
		return 1;
	}

	static synchronized String openSession(String user) {
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, user);
		return sessionId;
	}

	static synchronized void closeSession(String sessionId) {
		sessions.remove(sessionId);
	}

	/** @return the user of a session, or null when the session is unknown */
	static synchronized String userOf(String sessionId) {
		return sessions.get(sessionId);
	}

	/** The user's nodes directly under parentId, in the order they were added. */
	static synchronized LinkedList<DetailedNodeInfo> children(String user, String parentId) {
		LinkedList<DetailedNodeInfo> list = new LinkedList<DetailedNodeInfo>();
		for (Node node : nodes) {
			if (!node.user.equals(user) || !node.parentId.equals(parentId)) {
				continue;
			}
			int cameras = 0;
			int groups = 0;
			for (Node child : nodes) {
				if (child.user.equals(user) && child.parentId.equals(node.nodeId)) {
					if (child.camera) {
						cameras++;
					} else {
						groups++;
					}
				}
			}
			DetailedNodeInfo info = new DetailedNodeInfo();
			info.setsNodeId(node.nodeId);
			info.setsNodeName(node.name);
			info.setsParentId(node.parentId);
			info.setbSxtNode(node.camera);
			info.setbAlive(node.online);
			info.setbAtTerm(node.inTerm);
			info.setnSxtCount(cameras);
			info.setnJieDianCount(groups);
			list.add(info);
		}
		return list;
	}
}
