/*
 * Plain holder of a single comment entry: long ids such as idd, ltid and useridd, user strings
 * yhbh and yhmc, the text plnr, the string rq, and the flag-like longs cur and zt.
 */
package com.welvorio.zhbb.model;

public class ForumCommentReBean {
	private long re;
	private String de;
	private long idd;
	/**
	 * ltid ties the comment to its parent entry, while useridd identifies its author. Both default
	 * to 0 when absent.
	 */
	private long ltid;
	private String yhbh;
	private String yhmc;
	private String plnr;
	private String rq;
	private long useridd;
	/**
	 * Stored as a raw long with no range check, so any value passes through unchanged.
	 */
	private long cur;  //表情
	/**
	 * Also a raw long; nothing here restricts it to particular values.
	 */
	private long zt;   //父母老师评论 标识
	/**
	 * Every accessor is a direct pass-through with no validation.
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
	public long getIdd() {
		return idd;
	}
	public void setIdd(long idd) {
		this.idd = idd;
	}
	public long getLtid() {
		return ltid;
	}
	public void setLtid(long ltid) {
		this.ltid = ltid;
	}
	public String getYhbh() {
		return yhbh;
	}
	public void setYhbh(String yhbh) {
		this.yhbh = yhbh;
	}
	public String getYhmc() {
		return yhmc;
	}
	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}
	public String getPlnr() {
		return plnr;
	}
	public void setPlnr(String plnr) {
		this.plnr = plnr;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public long getUseridd() {
		return useridd;
	}
	public void setUseridd(long useridd) {
		this.useridd = useridd;
	}
	public long getCur() {
		return cur;
	}
	public void setCur(long cur) {
		this.cur = cur;
	}
	public long getZt() {
		return zt;
	}
	public void setZt(long zt) {
		this.zt = zt;
	}
	
	
}
