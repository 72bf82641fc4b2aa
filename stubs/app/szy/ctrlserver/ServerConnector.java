/*
 * Stand-in for the SZY video SDK's dispatcher client: it asks the platform's dispatcher which
 * control server serves a user. The platform (VideoPlatform) runs in this JVM; its control server
 * is on the dispatcher's own host and port.
 */
package szy.ctrlserver;

import szy.command.ServerResponse;

public class ServerConnector {
	private String[] serverIps;
	private int serverPort;

	public ServerConnector(String[] serverIps, int serverPort) {
		this.serverIps = serverIps;
		this.serverPort = serverPort;
	}

	/**
	 * @return the control server's address (result 1), or null when there is no dispatcher to ask
	 */
	public ServerResponse queryServer(String userName, String sdkVersion, long timeoutSeconds) {
		if (serverIps == null || serverIps.length == 0) {
			return null;
		}
		return new ServerResponse(1, serverIps[0], serverPort, "");
	}
}
