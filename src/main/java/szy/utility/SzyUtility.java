/*
 * Public entry point of the SDK. init creates one LoginClient with the server list and callback,
 * and login starts the asynchronous login. getNodeList asks the control channel for child nodes,
 * and release disconnects and wipes Session. The constants are the status codes passed to
 * loginCallback.
 */
package szy.utility;

public class SzyUtility {
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_RET_MSG_ERROR = 0;
    public static final int LOGIN_PASSWORD_ERROR = -1;
    public static final int LOGIN_USERNAME_ERROR = -2;
    public static final int LOGIN_CHILD_USER_OVERDATE = -3;
    public static final int LOGIN_ONLINE_MAX_NUM = -4;
    public static final int LOGIN_OEM_OVERDATE = -5;
    public static final int LOGIN_SERVER_ERROR = -6;
    public static final int LOGIN_CONNECT_TIMEOUT = -7;
    public static final int LOGIN_LIST_TIMEOUT = -8;

    private LoginClient loginClient = null;
    /**
     * Does nothing before init; the request carries sCmdid, the session id, sNodeId and nSxtCount.
     */
    public void getNodeList(String sCmdid, String sNodeId, int nSxtCount, int nJieDianCount) {
        if(this.loginClient != null) {
            Session.getInstance();
            Session.getControlClient().getCommandChannel().requestNodeList(sCmdid, Session.getInstance().getSessionId(), sNodeId, nSxtCount);
        }

    }

    /**
     * Only the first call after construction or release takes effect; later calls keep the old
     * servers and callback.
     */
    public void init(String[] strIPArrays, int nPort, SdkHandle2 sdkHandle) {
        if(this.loginClient == null) {
            this.loginClient = new LoginClient(strIPArrays, nPort);
            this.loginClient.setCallback(sdkHandle);
        }

    }

    public void login(String sUsername, String sPassword, String sKey) {
        if(this.loginClient != null) {
            this.loginClient.login(sUsername, sPassword, sKey);
        }
    }

    /**
     * The channel is marked stopped before reset discards Session and the control client, and
     * clearing loginClient lets init run again.
     */
    public void release() {
        if(this.loginClient != null) {
            Session.getInstance();
            Session.getControlClient().disconnect();
            Session.getInstance();
            Session.getControlClient().getCommandChannel().setStopped(true);
            Session.getInstance().reset();
            this.loginClient = null;
        }

    }
}
