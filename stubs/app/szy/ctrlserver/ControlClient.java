/*
 * Stand-in for the SZY video SDK's control-server client: the connection to the platform's control
 * server, which in this JVM is VideoPlatform. Commands go through its CommandChannel; node lists
 * come back through the LoginResultHandler.
 */
package szy.ctrlserver;

import szy.utility.LoginResultHandler;

public class ControlClient {
	private LoginResultHandler resultHandler;
	private CommandChannel commandChannel = new CommandChannel(this);
	boolean connected = false;

	public ControlClient() {
	}

	public void setResultHandler(LoginResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	LoginResultHandler getResultHandler() {
		return resultHandler;
	}

	/** Connects to the control server named in the Session. */
	public boolean connect(int retries) {
		connected = true;
		return true;
	}

	/** Ends the session, if any, and the connection. */
	public void disconnect() {
		commandChannel.logout();
		connected = false;
	}

	/** Nothing to keep alive in the same JVM. */
	public void onLoginSuccess() {
	}

	public CommandChannel getCommandChannel() {
		return commandChannel;
	}
}
