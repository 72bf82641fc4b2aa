/*
 * Growth record for one child. Birth date, record time, stature and weight are all Strings, so any
 * parsing or unit handling is up to the caller.
 */
package com.welvorio.zhbb.model;

public class CzjlBean {

	private String brithdate;
	private String recordtime;//记录时间
	/**
	 * Stature and weight are text here, unlike the float values in Czjl_thi_bean, so converting
	 * them to numbers can fail on bad input.
	 */
	private String stature;
	private String weight;
	/**
	 * A primitive int that defaults to 0 when it was never set.
	 */
	private int countPage;// 总页数
	/**
	 * babyid links the record to a child, and idd is the record's own id. Both are primitive longs
	 * that default to 0.
	 */
	private long babyid;
	private long idd;
	
	public long getBabyid() {
		return babyid;
	}
	public void setBabyid(long babyid) {
		this.babyid = babyid;
	}
	public String getStature() {
		return stature;
	}
	public void setStature(String stature) {
		this.stature = stature;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public long getIdd() {
		return idd;
	}
	public void setIdd(long idd) {
		this.idd = idd;
	}
	public String getBrithdate() {
		return brithdate;
	}
	public void setBrithdate(String brithdate) {
		this.brithdate = brithdate;
	}
	public int getCountPage() {
		return countPage;
	}
	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}
	public String getRecordtime() {
		return recordtime;
	}
	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}
	
}
