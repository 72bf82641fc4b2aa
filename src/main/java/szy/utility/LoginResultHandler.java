/*
 * Turns the control client's login and node-list results into calls on the owning client's
 * SdkHandle2.
 */
package szy.utility;

import java.util.Iterator;
import java.util.LinkedList;

public class LoginResultHandler {
	final LoginClient client;

	LoginResultHandler(LoginClient client) {
		this.client = client;
	}

	/**
	 * Nothing happens without a callback. On success the callback fires first, then the key, user,
	 * password and version are saved in Session before the control client is told login succeeded.
	 * Otherwise the list is forwarded through nodelistCallback.
	 */
	public void onLoginResult(int count, String nodeId, LinkedList nodeList, boolean loginResult) {
		if(this.client.callback != null) {
			if(loginResult) {
				this.client.callback.loginCallback(1, this.client.message, Session.getInstance().getSessionId(),
						Session.getInstance().getServiceToken(), nodeList);
				Session.getInstance().setKey(this.client.loginKey);
				Session.getInstance().setUserName(this.client.userName);
				Session.getInstance().setPassword(this.client.password);
				Session.getInstance().setVersion(this.client.sdkVersion);
				Session.getInstance();
				Session.getControlClient().onLoginSuccess();
			} else {
				this.client.callback.nodelistCallback(nodeId, count, nodeList);

				for(Iterator iterator = nodeList.iterator(); iterator.hasNext(); ((NodeInfo)iterator.next()).isbAlive()) {
					;
				}
			}
		}

	}
}
