/*
 * Holds re, de, idd and rang. The three longs default to 0 and de defaults to null when they are
 * never set.
 */
package com.welvorio.zhbb.model;

public class BackBean {
	private long re;
	private String de;
	
	private long idd;
	private long rang;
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
	public long getRang() {
		return rang;
	}
	public void setRang(long rang) {
		this.rang = rang;
	}
	
}
