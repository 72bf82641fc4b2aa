/*
 * Runs the first login step off the caller's thread. It drops any existing control connection,
 * asks the server list for a host and port, and on success starts a LoginThread. Failures go
 * straight to the client's callback.
 */
package szy.utility;

import java.util.LinkedList;

import szy.command.ServerResponse;
import szy.ctrlserver.ServerConnector;

public final class ConnectThread extends Thread {
	private LoginClient client;

	protected ConnectThread(LoginClient client) {
		this.client = client;
	}

	public final void run() {
		Session.getInstance();
		Session.getControlClient().disconnect();
		ServerResponse response;
		// Results 1 and 5 both store the returned host and port before logging in; 5 also keeps
		// the server message in client.message. Result 4 reports -6, a null response reports -7,
		// and any other result reports nothing.
		if((response = (new ServerConnector(this.client.serverIps, this.client.serverPort)).
				queryServer(this.client.userName, this.client.sdkVersion, 6L)) != null) {
			if(response.getResult() == 1) {
				Session.getInstance().setPort(response.getPort());
				Session.getInstance().setServerHost(response.getHost());
				(new LoginThread(this.client)).start();
			} else if(response.getResult() == 4) {
				this.client.callback.loginCallback(-6, response.getMessage(), "", "", (LinkedList)null);
			} else if(response.getResult() == 5) {
				Session.getInstance().setPort(response.getPort());
				Session.getInstance().setServerHost(response.getHost());
				this.client.message = response.getMessage();
				(new LoginThread(this.client)).start();
			}
		} else {
			this.client.callback.loginCallback(-7, this.client.message, "", "", (LinkedList)null);
		}

		Session.getInstance();
		// The command channel is marked not stopped whatever the outcome.
		Session.getControlClient().getCommandChannel().setStopped(false);
		super.run();
	}
}
