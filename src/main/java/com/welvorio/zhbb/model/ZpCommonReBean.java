/*
 * Holds a flat record of long and String values behind plain getter/setter pairs that store and
 * return values unchanged. Every long here starts at 0 and every String at null, so a zero cannot
 * be told apart from a value that was never set.
 */
package com.welvorio.zhbb.model;

public class ZpCommonReBean {
	private long re;
	private String de;
	/**
	 * A plain long with no link to any list in this class. It holds whatever number the setter was
	 * last given, or 0.
	 */
	private long tot;
	
	private long idd;
	private String mc;
	private String dz;
	private String url;
	private long zzidd;
	public long getRe()
	{
		return re;
	}
	public void setRe(long re)
	{
		this.re = re;
	}
	public String getDe()
	{
		return de;
	}
	public void setDe(String de)
	{
		this.de = de;
	}
	public long getTot()
	{
		return tot;
	}
	public void setTot(long tot)
	{
		this.tot = tot;
	}
	public long getIdd() {
		return idd;
	}
	public void setIdd(long idd) {
		this.idd = idd;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getDz() {
		return dz;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getZzidd() {
		return zzidd;
	}
	public void setZzidd(long zzidd) {
		this.zzidd = zzidd;
	}
}
