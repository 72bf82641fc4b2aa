/*
 * Holds the attributes of one camera channel as a serializable bean with a get/set pair per field
 * and a toString that prints every instance field. It has no logic of its own. Instances are
 * nested in DevicesBean's Channels list and printed through that bean's toString.
 */
package com.welvorio.zhbb.model.LS;

import java.io.Serializable;

/**
 * 
 * 类描述：摄像头信息
 * 
 * 
 */
public class ChannelsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer ID;						/**设备ID*/
	private Integer ChannelPort;			/**通道号*/
	private String Name;					/**摄像头名称*/
	/**
	 * The three flags in this class are primitive boolean, so a field the data never sets reads
	 * false, not null, and callers can test it without a null check.
	 */
	private boolean HasAudio;				/**是否支持语音对讲*/
	private boolean HasPTZ;					/**是否支持云台控制*/
	private String Alarms;					/**报警信息*/
	private boolean DisableAudio; 			//是否灰化语音对讲按钮
	
	
	
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public Integer getChannelPort() {
		return ChannelPort;
	}
	public void setChannelPort(Integer channelPort) {
		ChannelPort = channelPort;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public boolean isHasAudio() {
		return HasAudio;
	}
	public void setHasAudio(boolean hasAudio) {
		HasAudio = hasAudio;
	}
	public boolean isHasPTZ() {
		return HasPTZ;
	}
	public void setHasPTZ(boolean hasPTZ) {
		HasPTZ = hasPTZ;
	}
	public String getAlarms() {
		return Alarms;
	}
	public void setAlarms(String alarms) {
		Alarms = alarms;
	}
	public boolean isDisableAudio() {
		return DisableAudio;
	}
	public void setDisableAudio(boolean disableAudio) {
		DisableAudio = disableAudio;
	}
	
	@Override
	public String toString() {
		return "ChannelsBean [ID=" + ID + ", ChannelPort=" + ChannelPort
				+ ", Name=" + Name + ", HasAudio=" + HasAudio + ", HasPTZ="
				+ HasPTZ + ", Alarms=" + Alarms + ", DisableAudio="
				+ DisableAudio + "]";
	}
	
		
}
