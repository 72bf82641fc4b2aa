/*
 * Serializable record for one node in the device tree, exposed through plain getters and setters.
 * Defaults are not alive, not a cloud device, counts zero, at term true, clarity list 1 and
 * supported clarity list 0.
 */
package szy.utility;

import java.io.Serializable;

public class NodeInfo implements Serializable {
    /**
     * Compared by Session.findNode when looking a node up inside a list.
     */
    private String nodeId;
    private String nodeName;
    private String parentId;
    /**
     * False by default; set by the four-argument constructor.
     */
    private boolean alive = false;
    private boolean cloudDev = false;
    private int sxtCount = 0;
    private int nodeCount = 0;
    /**
     * Defaults to true, unlike the other flags.
     */
    private boolean atTerm = true;
    private boolean alarmSatas = false;
    /**
     * Starts at 1, while supportClarityList starts at 0.
     */
    private int clarityList = 1;
    private int supportClarityList = 0;
    private boolean sxtNode = false;

    public NodeInfo() {
    }

    /**
     * Sets id, name, parent and alive through the setters; every other field keeps its default.
     */
    public NodeInfo(String sNodeId, String sNodeName, String sParentId, boolean bAlive) {
        this.setsNodeId(sNodeId);
        this.setsNodeName(sNodeName);
        this.setsParentId(sParentId);
        this.setbAlive(bAlive);
    }

    /**
     * Accessor names carry a prefix matching the type (n for int, s for String, b for boolean)
     * while the fields do not; getnJieDianCount reads nodeCount and getnSxtCount reads sxtCount.
     */
    public int getnClaritylist() {
        return this.clarityList;
    }

    public int getnJieDianCount() {
        return this.nodeCount;
    }

    public int getnSupportclaritylist() {
        return this.supportClarityList;
    }

    public int getnSxtCount() {
        return this.sxtCount;
    }

    public String getsNodeId() {
        return this.nodeId;
    }

    public String getsNodeName() {
        return this.nodeName;
    }

    public String getsParentId() {
        return this.parentId;
    }

    public boolean isbAlarmSatas() {
        return this.alarmSatas;
    }

    public boolean isbAlive() {
        return this.alive;
    }

    public boolean isbAtTerm() {
        return this.atTerm;
    }

    public boolean isbCloudDev() {
        return this.cloudDev;
    }

    public boolean isbSxtNode() {
        return this.sxtNode;
    }

    /**
     * DetailedNodeInfo.toNodeInfo copies this flag along with the other eleven fields through
     * these accessors.
     */
    public void setbAlarmSatas(boolean bAlarmSatas) {
        this.alarmSatas = bAlarmSatas;
    }

    public void setbAlive(boolean bAlive) {
        this.alive = bAlive;
    }

    public void setbAtTerm(boolean bAtTerm) {
        this.atTerm = bAtTerm;
    }

    public void setbCloudDev(boolean bCloudDev) {
        this.cloudDev = bCloudDev;
    }

    public void setbSxtNode(boolean bSxtNode) {
        this.sxtNode = bSxtNode;
    }

    public void setnClaritylist(int nClaritylist) {
        this.clarityList = nClaritylist;
    }

    public void setnJieDianCount(int nJieDianCount) {
        this.nodeCount = nJieDianCount;
    }

    public void setnSupportclaritylist(int nSupportclaritylist) {
        this.supportClarityList = nSupportclaritylist;
    }

    public void setnSxtCount(int nSxtCount) {
        this.sxtCount = nSxtCount;
    }

    public void setsNodeId(String sNodeId) {
        this.nodeId = sNodeId;
    }

    public void setsNodeName(String sNodeName) {
        this.nodeName = sNodeName;
    }

    public void setsParentId(String sParentId) {
        this.parentId = sParentId;
    }
}
