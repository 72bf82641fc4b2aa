/*
 * A NodeInfo with a device address and type added; Session.findNode casts its stored list entries
 * to this type.
 */
package szy.utility;

public final class DetailedNodeInfo extends NodeInfo {
    /**
     * Empty address and type 0 until set.
     */
    private String deviceAddress = "";
    private int deviceType = 0;

    /**
     * Builds a plain NodeInfo with all twelve inherited fields copied, dropping the device address
     * and type.
     */
    public final NodeInfo toNodeInfo() {
        NodeInfo info;
        (info = new NodeInfo()).setbAlarmSatas(this.isbAlarmSatas());
        info.setbAlive(this.isbAlive());
        info.setbAtTerm(this.isbAtTerm());
        info.setbCloudDev(this.isbCloudDev());
        info.setbSxtNode(this.isbSxtNode());
        info.setnClaritylist(this.getnClaritylist());
        info.setnJieDianCount(this.getnJieDianCount());
        info.setnSupportclaritylist(this.getnSupportclaritylist());
        info.setnSxtCount(this.getnSxtCount());
        info.setsNodeId(this.getsNodeId());
        info.setsNodeName(this.getsNodeName());
        info.setsParentId(this.getsParentId());
        return info;
    }

    public final String getDeviceAddress() {
        return this.deviceAddress;
    }

    public final int getDeviceType() {
        return this.deviceType;
    }

    public final void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public final void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
