/*
 * Holds one record with a user id, two user-related strings, two text fields, an image value, a
 * date string and several numeric values. Each value is exposed through a plain getter and setter
 * with no checks.
 */
package com.welvorio.zhbb.model;

public class Yelt_TiezXXBean {

	private long re;

	private String de;

	private long idd;

	private String yhbh;

	private String yhmc;

	private String bt;

	private String nr;
	
	private String tpdz;
	
	/**
	 * lx, llcs, hfcs, zt, useridd and cur are primitive longs that start at 0, so a missing value
	 * and a stored 0 look the same.
	 */
	private long lx;
	/**
	 * rq is a String, so sorting records by it matches date order only if every stored value uses
	 * the same sortable format.
	 */
	private String rq;
	
	private long llcs;
	
	private long hfcs;
	
	private long zt;
	
	private long useridd;
	
	private long cur;
	
	
	
	
	public String getTpdz() {
		return tpdz;
	}

	public void setTpdz(String tpdz) {
		this.tpdz = tpdz;
	}

	public long getLx() {
		return lx;
	}

	public void setLx(long lx) {
		this.lx = lx;
	}

	public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

	public long getLlcs() {
		return llcs;
	}

	public void setLlcs(long llcs) {
		this.llcs = llcs;
	}

	public long getHfcs() {
		return hfcs;
	}

	public void setHfcs(long hfcs) {
		this.hfcs = hfcs;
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

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}
}
