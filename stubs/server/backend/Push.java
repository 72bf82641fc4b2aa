/*
 * Part of the backend stand-in (stubs/): its push notices, the chat messages that the app's
 * XMPPService turns into notifications. They are sent with Smack 3 (as the app connects: no TLS,
 * no SASL) as the backend's own account to yhbh@<domain> of each user. The XMPP server (prosody,
 * started by xmpp.Prosody) is named by the static fields; while host is null nothing is sent.
 */
package backend;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.util.Collection;

public class Push {
	/** The XMPP server's host name, which is also its domain ("localhost"); null: no pushes. */
	public static volatile String host;
	public static volatile int port;
	/** The backend's own account on the server. */
	public static volatile String user;
	public static volatile String password;

	/**
	 * Sends body to each account of yhbhs.
	 *
	 * @return false when nothing could be sent (no server named, or it refused the login)
	 */
	public static boolean send(Collection<String> yhbhs, String body) {
		String host = Push.host;
		if (host == null) {
			return false;
		}
		ConnectionConfiguration config = new ConnectionConfiguration(host, port);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(false);
		config.setReconnectionAllowed(false);
		config.setRosterLoadedAtLogin(false);
		config.setSendPresence(false);
		XMPPConnection conn = new XMPPConnection(config);
		try {
			conn.connect();
			conn.login(user, password, "backend");
			for (String yhbh : yhbhs) {
				Message message = new Message(yhbh + "@" + conn.getServiceName(), Message.Type.chat);
				message.setBody(body);
				conn.sendPacket(message);
			}
			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
			return false;
		} finally {
			conn.disconnect();
		}
	}
}
