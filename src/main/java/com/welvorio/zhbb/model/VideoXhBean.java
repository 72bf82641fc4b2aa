/*
 * Carries the server, port, device and channel settings for one video entry as String fields with
 * paired accessors; YhxxReBean keeps a list of these.
 */
package com.welvorio.zhbb.model;

public class VideoXhBean {
	private String videoServer;
	/**
	 * The port is a String rather than a number, so any code that opens a connection must parse it
	 * and handle a non-numeric value.
	 */
	private String videoPort; 
	private String deviceid; 
	private String deviceTitle; 
	private String channelid;
	private String status;
	public String getVideoServer() {
		return videoServer;
	}
	public void setVideoServer(String videoServer) {
		this.videoServer = videoServer;
	}
	public String getVideoPort() {
		return videoPort;
	}
	public void setVideoPort(String videoPort) {
		this.videoPort = videoPort;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getDeviceTitle() {
		return deviceTitle;
	}
	public void setDeviceTitle(String deviceTitle) {
		this.deviceTitle = deviceTitle;
	}
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
