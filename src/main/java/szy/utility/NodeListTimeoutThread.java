/*
 * Runs after a successful login, waits for the node list, and reports -8 through loginCallback if
 * it does not arrive.
 */
package szy.utility;

import java.util.LinkedList;

public final class NodeListTimeoutThread extends Thread {
    private LoginClient client;

    protected NodeListTimeoutThread(LoginClient client) {
        this.client = client;
    }

    public final void run() {
        Session.getInstance();
        // A false result from waitNodeList, with a callback set, is reported as -8; the session id
        // fills both id arguments.
        if(!Session.getControlClient().getCommandChannel().waitNodeList(
                Session.getInstance().getSessionId(),
                Session.getInstance().getSessionId(), 5L) &&
                this.client.callback != null) {
            this.client.callback.loginCallback(-8, "", "", "", (LinkedList)null);
        }

        super.run();
    }
}
