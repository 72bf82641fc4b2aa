/*
 * Second login step. It connects the control client, sends the credentials and, on a positive
 * result, stores the session data in Session and starts a NodeListTimeoutThread to wait for the
 * node list. Every failure path reports through loginCallback.
 */
package szy.utility;

import java.util.LinkedList;

import szy.command.LoginResponse;

public final class LoginThread extends Thread {
	private LoginClient client = null;

	protected LoginThread(LoginClient client) {
		this.client = client;
	}

	public final void run() {
		Session.getInstance();
		// The result handler is installed before connecting.
		Session.getControlClient().setResultHandler(this.client.resultHandler);
		Session.getInstance();
		if(Session.getControlClient().connect(2)){
			Session.getInstance();
			LoginResponse loginResponse = Session.getControlClient().getCommandChannel().login(this.client.userName, this.client.password, this.client.loginKey, this.client.sdkVersion, 8L);
			if(loginResponse != null) {
				if(loginResponse.getResult() > 0) {
					Session.getInstance().setSessionId(loginResponse.getSessionId());
					Session.getInstance().setServiceToken(loginResponse.getServiceToken());
					Session.getInstance().setTimeout(loginResponse.getTimeout());
					Session.getInstance().setIdMap(loginResponse.getIdKeys(), loginResponse.getIdValues());
					(new NodeListTimeoutThread(this.client)).start();
				} else {
					// A non-positive result is passed on as the login status; only -4 keeps the
					// server message in client.message.
					this.client.message = "";
					if(loginResponse.getResult() == -4) {
						this.client.message = loginResponse.getMessage();
					}
					this.client.callback.loginCallback(loginResponse.getResult(), "", "", "", (LinkedList)null);

				}
			} else {
				// A missing response and a failed connect both report -7.
				this.client.callback.loginCallback(-7, "", "", "", (LinkedList)null);
			}
		} else {
			this.client.callback.loginCallback(-7, "", "", "", (LinkedList)null);
		}
		super.run();
	}
}
