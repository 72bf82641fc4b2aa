/*
 * Interface the application implements to receive login results and node lists; login results come
 * from ConnectThread, LoginThread or NodeListTimeoutThread.
 */
package szy.utility;

import java.util.LinkedList;

public interface SdkHandle2 {
    /**
     * 登录回调函数
     * @sessionID:会话ID
     * @serviceToken:服务令牌
     * @lstNode:子节点列表(服务ID与名称)
     */
    void loginCallback(int loginstatus,String sMessage,String sessionId,String serviceToken,LinkedList lstNode);
    /**
     * 节点列表回调函数
     * @lstNode:子节点列表(服务ID与名称)
     */
    void nodelistCallback(String nodeId, int count,LinkedList lstNode);
}
