/*
 * A plain mutable bean of twelve fields, each with a get/set pair, an implicit no-argument
 * constructor and no other logic. It does not implement Serializable and has no toString, unlike
 * the beans in the LS package.
 */
package com.welvorio.zhbb.model;

public class yelt_tzPlBean{
	/**
	 * The seven numeric fields are primitive long, so an unset one reads 0 rather than null. A
	 * stored 0 looks the same as a missing value.
	 */
	private long re;
	private String de;
	private long idd;
	private long ltid;
	private String yhbh;
	private String yhmc;
	private String plnr;
	/**
	 * rq is kept as a String; no method parses or checks its format.
	 */
	private String rq;
	private long useridd;
	private long cur;
	private long zt;//阅读状态
	private String txmc;//头像名称
	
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
	public String getTxmc() {
		return txmc;
	}
	public void setTxmc(String txmc) {
		this.txmc = txmc;
	}
	
}
