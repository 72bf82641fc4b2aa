/*
 * Holds one user's account data as a serializable bean: the result code, identity and server
 * fields, plus the devices and group ID lists the user can reach. Devices nests DevicesBean, which
 * nests ChannelsBean, so one instance carries the whole user, device and channel tree. The class
 * only stores values. It has no toString, so printing it gives the default Object form.
 */
package com.welvorio.zhbb.model.LS;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 类描述：用户信息
 * 
 * 
 */
public class LsYhxxBean implements Serializable {

	
	private static final long serialVersionUID = 1L;
	/**
	 * ResultCode is an Integer, so it is null until set. Comparing it with == against an int
	 * unboxes it and throws NullPointerException when it is null.
	 */
	private Integer ResultCode;	/**结果码*/
	private Integer UserType;	/**用户类型*/
	private Integer UserID;		/**用户ID*/
	private String Username; 	/**用户名*/
	private String DisplayName; /**显示名*/
	private Integer CompanyID;  /**公司ID*/
	private Integer MemberGroupID; /**成员组ID*/
	private String CSCode;		/**中心服务器代码*/
	private String CSIP;		/**中心服务器地址*/
	/**
	 * CSPort is a String, while the port fields in DevicesBean are Integer. Code that builds a
	 * socket address from it has to parse it first.
	 */
	private String CSPort;		/**中心服务器端口号*/
	/**
	 * This flag is primitive, so it reads false when never set, unlike the Boolean flags in
	 * DevicesBean.
	 */
	private boolean CanRecevieAlarm; /**可接收警报*/
	private String ExpirationTime;	/**过期时间*/
	private String Message;			/**消息*/
	/**
	 * This list and the two group ID lists are stored and returned by reference, not copied.
	 */
	private List<DevicesBean> Devices;	/**设备列表*/
	private List<Integer> DeviceGroups;	/**设备组列表*/
	private List<Integer> MemberGroups;	/**成员组列表*/
	
	public Integer getResultCode() {
		return ResultCode;
	}
	public void setResultCode(Integer resultCode) {
		ResultCode = resultCode;
	}
	public Integer getUserType() {
		return UserType;
	}
	public void setUserType(Integer userType) {
		UserType = userType;
	}
	public Integer getUserID() {
		return UserID;
	}
	public void setUserID(Integer userID) {
		UserID = userID;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getDisplayName() {
		return DisplayName;
	}
	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}
	public Integer getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(Integer companyID) {
		CompanyID = companyID;
	}
	public Integer getMemberGroupID() {
		return MemberGroupID;
	}
	public void setMemberGroupID(Integer memberGroupID) {
		MemberGroupID = memberGroupID;
	}
	public String getCSCode() {
		return CSCode;
	}
	public void setCSCode(String cSCode) {
		CSCode = cSCode;
	}
	public String getCSIP() {
		return CSIP;
	}
	public void setCSIP(String cSIP) {
		CSIP = cSIP;
	}
	public String getCSPort() {
		return CSPort;
	}
	public void setCSPort(String cSPort) {
		CSPort = cSPort;
	}
	public boolean isCanRecevieAlarm() {
		return CanRecevieAlarm;
	}
	public void setCanRecevieAlarm(boolean canRecevieAlarm) {
		CanRecevieAlarm = canRecevieAlarm;
	}
	public String getExpirationTime() {
		return ExpirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public List<DevicesBean> getDevices() {
		return Devices;
	}
	public void setDevices(List<DevicesBean> devices) {
		Devices = devices;
	}
	public List<Integer> getDeviceGroups() {
		return DeviceGroups;
	}
	public void setDeviceGroups(List<Integer> deviceGroups) {
		DeviceGroups = deviceGroups;
	}
	public List<Integer> getMemberGroups() {
		return MemberGroups;
	}
	public void setMemberGroups(List<Integer> memberGroups) {
		MemberGroups = memberGroups;
	}
	
	
}
