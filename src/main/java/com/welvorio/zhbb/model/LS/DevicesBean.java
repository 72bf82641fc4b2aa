/*
 * Describes one device as a serializable bean: addresses and ports, location pairs, group links,
 * capability flags and a nested list of ChannelsBean channels. LsYhxxBean carries a list of these.
 * Each field has a plain accessor pair, and toString prints the whole device, including every
 * channel. No method checks, converts or derives any value, so any rule about these fields lives
 * in the code that fills or reads them.
 */
package com.welvorio.zhbb.model.LS;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 类描述：设备信息
 * 
 * 
 */
public class DevicesBean implements Serializable {

	/**
	 * The fixed serialVersionUID keeps the stream identity the same when fields are added or
	 * removed. Old serialized data still loads, and fields missing from it take null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer ID; 							/**设备ID*/
	private String Name;							/**设备名称*/
	private Integer Type;							/**设备型号*/
	private Integer DeviceType;						/**设备类型*/
	private String ServerIP; 						/**服务器地址*/
	private Integer ServerPort;						/**服务器端口号*/
	private String ASIP; 							/**应用服务器地址*/
	private Integer ASPort;							/**应用服务器端口号*/
	/**
	 * The flags here use the Boolean wrapper, unlike ChannelsBean's primitives, so an unset flag
	 * is null. Unboxing it in an if or with ! throws NullPointerException, so compare with
	 * Boolean.TRUE.equals(...) instead.
	 */
	private Boolean HasCloudStore;					/**是否支持云存储*/
	private String RSIP; 								/**录像服务器地址*/
	private Integer RSPort;							/**录像服务器端口号*/
	private Integer BandWidth;						/**带宽*/
	
	private Boolean Store;							/**是否存储*/
	private Boolean CanTalk;						/**是否支持对讲*/
	private Double Px;								/**经度*/
	private Double Py;								/**纬度*/
	private Double BPx;								/**偏移后经度*/
	private Double BPy;								/**偏移后纬度*/
	private String Code;							/**设备码*/
	private String ACode;							/**应用执行号*/
	
	private String DeviceGroupID;					/**设备所在组ID*/
	private String DeviceGroupName;					/**设备所在组名*/
	/**
	 * The list is stored and returned by reference. A caller that changes the list it passed in,
	 * or the one it got back, changes this bean too.
	 */
	private List<Integer> MemberGroupIDs;			/**设备所在到的分组列表*/
	private String LanIP;							/**设备内网地址*/
	private Boolean HasAlarm;
	/**
	 * Serializing a DevicesBean also serializes each ChannelsBean in this list, which works
	 * because that class is Serializable too. It also needs the list implementation to be
	 * serializable.
	 */
	private List<ChannelsBean> Channels;
	/**
	 * Nothing in this class keeps ChannelCount equal to Channels.size(); the two are set
	 * independently and may differ.
	 */
	private Integer ChannelCount;
	private String ExpirationTime;
	private Boolean HasWiFi;
	private Boolean Has3G;
	
	
	/**
	 * Field names start with a capital letter, but the JavaBeans names taken from the accessors do
	 * not: getServerPort gives serverPort, while getID and getASIP keep ID and ASIP because their
	 * first two letters are capitals. A mapper that binds by field sees different keys than one
	 * that binds by accessor.
	 */
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
	public Integer getType() {
		return Type;
	}
	public void setType(Integer type) {
		Type = type;
	}
	public Integer getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(Integer deviceType) {
		DeviceType = deviceType;
	}
	public String getServerIP() {
		return ServerIP;
	}
	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}
	public Integer getServerPort() {
		return ServerPort;
	}
	public void setServerPort(Integer serverPort) {
		ServerPort = serverPort;
	}
	public String getASIP() {
		return ASIP;
	}
	public void setASIP(String aSIP) {
		ASIP = aSIP;
	}
	public Integer getASPort() {
		return ASPort;
	}
	public void setASPort(Integer aSPort) {
		ASPort = aSPort;
	}
	public Boolean getHasCloudStore() {
		return HasCloudStore;
	}
	public void setHasCloudStore(Boolean hasCloudStore) {
		HasCloudStore = hasCloudStore;
	}
	public String getRSIP() {
		return RSIP;
	}
	public void setRSIP(String rSIP) {
		RSIP = rSIP;
	}
	public Integer getRSPort() {
		return RSPort;
	}
	public void setRSPort(Integer rSPort) {
		RSPort = rSPort;
	}
	public Integer getBandWidth() {
		return BandWidth;
	}
	public void setBandWidth(Integer bandWidth) {
		BandWidth = bandWidth;
	}
	public Boolean getStore() {
		return Store;
	}
	public void setStore(Boolean store) {
		Store = store;
	}
	public Boolean getCanTalk() {
		return CanTalk;
	}
	public void setCanTalk(Boolean canTalk) {
		CanTalk = canTalk;
	}
	public Double getPx() {
		return Px;
	}
	public void setPx(Double px) {
		Px = px;
	}
	public Double getPy() {
		return Py;
	}
	public void setPy(Double py) {
		Py = py;
	}
	public Double getBPx() {
		return BPx;
	}
	public void setBPx(Double bPx) {
		BPx = bPx;
	}
	public Double getBPy() {
		return BPy;
	}
	public void setBPy(Double bPy) {
		BPy = bPy;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getACode() {
		return ACode;
	}
	public void setACode(String aCode) {
		ACode = aCode;
	}
		public String getDeviceGroupID() {
		return DeviceGroupID;
	}
	public void setDeviceGroupID(String deviceGroupID) {
		DeviceGroupID = deviceGroupID;
	}
	public String getDeviceGroupName() {
		return DeviceGroupName;
	}
	public void setDeviceGroupName(String deviceGroupName) {
		DeviceGroupName = deviceGroupName;
	}
	public List<Integer> getMemberGroupIDs() {
		return MemberGroupIDs;
	}
	public void setMemberGroupIDs(List<Integer> memberGroupIDs) {
		MemberGroupIDs = memberGroupIDs;
	}
	public String getLanIP() {
		return LanIP;
	}
	public void setLanIP(String lanIP) {
		LanIP = lanIP;
	}
	public Boolean getHasAlarm() {
		return HasAlarm;
	}
	public void setHasAlarm(Boolean hasAlarm) {
		HasAlarm = hasAlarm;
	}
	public List<ChannelsBean> getChannels() {
		return Channels;
	}
	public void setChannels(List<ChannelsBean> channels) {
		Channels = channels;
	}
	public Integer getChannelCount() {
		return ChannelCount;
	}
	public void setChannelCount(Integer channelCount) {
		ChannelCount = channelCount;
	}
	public String getExpirationTime() {
		return ExpirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}
	public Boolean getHasWiFi() {
		return HasWiFi;
	}
	public void setHasWiFi(Boolean hasWiFi) {
		HasWiFi = hasWiFi;
	}
	public Boolean getHas3G() {
		return Has3G;
	}
	public void setHas3G(Boolean has3g) {
		Has3G = has3g;
	}
	
	
	/**
	 * Concatenation prints null fields as "null", and Channels prints through each
	 * ChannelsBean.toString. A device with two channels therefore yields one long line with both
	 * nested ChannelsBean blocks inside the brackets.
	 */
	@Override
	public String toString() {
		return "DevicesBean [ID=" + ID + ", Name=" + Name + ", Type=" + Type
				+ ", DeviceType=" + DeviceType + ", ServerIP=" + ServerIP
				+ ", ServerPort=" + ServerPort + ", ASIP=" + ASIP + ", ASPort="
				+ ASPort + ", HasCloudStore=" + HasCloudStore + ", RSIP="
				+ RSIP + ", RSPort=" + RSPort + ", BandWidth=" + BandWidth
				+ ", Store=" + Store + ", CanTalk=" + CanTalk + ", Px=" + Px
				+ ", Py=" + Py + ", BPx=" + BPx + ", BPy=" + BPy + ", Code="
				+ Code + ", ACode=" + ACode + ", DeviceGroupID="
				+ DeviceGroupID + ", DeviceGroupName=" + DeviceGroupName
				+ ", MemberGroupIDs=" + MemberGroupIDs + ", LanIP=" + LanIP
				+ ", HasAlarm=" + HasAlarm + ", Channels=" + Channels
				+ ", ChannelCount=" + ChannelCount + ", ExpirationTime="
				+ ExpirationTime + ", HasWiFi=" + HasWiFi + ", Has3G=" + Has3G
				+ "]";
	}
	
	
	
}
