/*
 * Holds a flat record of long and String values behind plain getter/setter pairs. Unset longs read
 * 0 and unset strings read null.
 */
package com.welvorio.zhbb.model;

public class ZxsptlReBean {
	private long re;
	private String de;
	/**
	 * Two independent long fields that nothing in this class relates or checks against each other.
	 * Each holds only what its setter was given.
	 */
	private long tot;
	private long tlt;
	private String zh;
	private String tp;
	private String sj;
	private String nr;
	
	
	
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
	public long getTlt()
	{
		return tlt;
	}
	public void setTlt(long tlt)
	{
		this.tlt = tlt;
	}
	public String getZh()
	{
		return zh;
	}
	public void setZh(String zh)
	{
		this.zh = zh;
	}
	public String getTp()
	{
		return tp;
	}
	public void setTp(String tp)
	{
		this.tp = tp;
	}
	public String getSj()
	{
		return sj;
	}
	public void setSj(String sj)
	{
		this.sj = sj;
	}
	public String getNr()
	{
		return nr;
	}
	public void setNr(String nr)
	{
		this.nr = nr;
	}
	
	
}
