/*
 * Serializable weekly timetable for one child: a re/de pair, a week string and six String slots,
 * three for the morning and three for the afternoon.
 */
package com.welvorio.zhbb.model;

import java.io.Serializable;

/**
 * 本周课表
 */
public class CourseReBean implements Serializable{

	/**
	 * Fixed at 1 so that serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private long re;
	private String de;
	private String week;//课表所对应的周一的日期	
	private String amfir;//上午第一节	
	private String amsec;//上午第二节	
	private String amthi;//上午第三节	
	private String pmfir;//下午第一节	
	private String pmsec;//下午第二节	
	private String pmthi;//下午第三节
	/**
	 * Unlike most other beans in this package, idd is a String here, so callers compare it as text
	 * rather than as a number.
	 */
	private String idd;//宝贝id
	/**
	 * All the accessors are plain pass-throughs with no validation, so empty or null slot values
	 * are passed on unchanged.
	 */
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
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getAmfir() {
		return amfir;
	}
	public void setAmfir(String amfir) {
		this.amfir = amfir;
	}
	public String getAmsec() {
		return amsec;
	}
	public void setAmsec(String amsec) {
		this.amsec = amsec;
	}
	public String getAmthi() {
		return amthi;
	}
	public void setAmthi(String amthi) {
		this.amthi = amthi;
	}
	public String getPmfir() {
		return pmfir;
	}
	public void setPmfir(String pmfir) {
		this.pmfir = pmfir;
	}
	public String getPmsec() {
		return pmsec;
	}
	public void setPmsec(String pmsec) {
		this.pmsec = pmsec;
	}
	public String getPmthi() {
		return pmthi;
	}
	public void setPmthi(String pmthi) {
		this.pmthi = pmthi;
	}
	public String getIdd() {
		return idd;
	}
	public void setIdd(String idd) {
		this.idd = idd;
	}

}
