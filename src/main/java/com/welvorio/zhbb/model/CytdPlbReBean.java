/*
 * Plain holder of three long fields, idd, tot and cur, plus the strings de, zh, tp, sj and nr,
 * along with re. It has no logic; longs left unset read 0 and strings read null.
 */
package com.welvorio.zhbb.model;

public class CytdPlbReBean {
	private long re;
	private String de;
	private long idd;
	/**
	 * tot and cur are independent longs; nothing here checks how they relate to each other.
	 */
	private long tot;
	private long cur;
	private String zh;
	private String tp;
	private String sj;
	private String nr;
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
}
