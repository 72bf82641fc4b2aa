/*
 * Holds one user's login state, which ConnectThread, LoginThread and LoginResultHandler read
 * through package-private fields. login stores the credentials and starts a ConnectThread, so
 * results arrive later through callback.
 */
package szy.utility;

public final class LoginClient {
	SdkHandle2 callback = null;
	String userName = "";
	String password = "";
	String loginKey;
	String sdkVersion = "2.1.6";
	/**
	 * Server message passed to login callbacks; set by ConnectThread and LoginThread.
	 */
	String message = "";
	String[] serverIps;
	int serverPort;
	LoginResultHandler resultHandler = new LoginResultHandler(this);

	public LoginClient(String[] serverIps, int serverPort) {
		this.serverIps = serverIps;
		this.serverPort = serverPort;
	}

	public final void login(String userName, String password, String loginKey) {
		this.userName = userName;
		this.password = password;
		this.loginKey = loginKey;
		(new ConnectThread(this)).start();
	}

	public final void setCallback(SdkHandle2 callback) {
		this.callback = callback;
	}
}
