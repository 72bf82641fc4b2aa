/*
 * Holds re, de, idd and rand. The longs default to 0 and de defaults to null.
 */
package com.welvorio.zhbb.model;

public class CommonReBean {
	private long re;
	private String de;
	private long idd;
	private long rand;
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
	public long getRand() {
		return rand;
	}
	public void setRand(long rand) {
		this.rand = rand;
	}
	/**
	 * Prints every field twice, once directly and once through its getter, then the class, the
	 * identity hash code and Object's default class@hash string.
	 */
	@Override
	public String toString() {
		return "CommonReBean [de=" + de + ", idd=" + idd + ", rand=" + rand
				+ ", re=" + re + ", getDe()=" + getDe() + ", getIdd()="
				+ getIdd() + ", getRand()=" + getRand() + ", getRe()="
				+ getRe() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
	
	
}
