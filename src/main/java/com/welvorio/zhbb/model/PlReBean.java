/*
 * Holder of eleven fields, four primitive long and seven String, with pass-through getters and
 * setters.
 */
package com.welvorio.zhbb.model;

/**
 * 评论(成长记录或相册)-返回bean
 */
public class PlReBean {

	private long re;
	private String de;
	private long idd;
	private long tot;
	/**
	 * cur and tot are independent primitive longs, and nothing here keeps one within the other.
	 */
	private long cur;
	private String zh;// PHONE
	private String tp;// 头像地址
	private String sj;// 时间
	private String nr;// 评论内容
	
	private String viocetime;// 		String 	 语音播放时长，单位秒 ； 如果路径为空，则为0
	private String viocepath;// 语音路径

	public long getRe() {
		return re;
	}

	public void setRe(long re) {
		this.re = re;
	}

	public String getDe() {
		return de;
	}

	public void setDe(String de) {
		this.de = de;
	}

	public long getIdd() {
		return idd;
	}

	public void setIdd(long idd) {
		this.idd = idd;
	}

	public long getTot() {
		return tot;
	}

	public void setTot(long tot) {
		this.tot = tot;
	}

	public long getCur() {
		return cur;
	}

	public void setCur(long cur) {
		this.cur = cur;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	/**
	 * The accessors are named VoiceTime and VoicePath while the fields are viocetime and
	 * viocepath, so getter-based bean introspection sees voiceTime, while a tool that maps by
	 * field name sees viocetime.
	 */
	public String getVoiceTime() {
		return viocetime;
	}

	public void setVoiceTime(String viocetime) {
		this.viocetime = viocetime;
	}
	
	public String getVoicePath() {
		return viocepath;
	}

	public void setVoicePath(String viocepath) {
		this.viocepath = viocepath;
	}
}
