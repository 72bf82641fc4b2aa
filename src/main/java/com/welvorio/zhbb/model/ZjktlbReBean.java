/*
 * Holds a small flat record of long and String values, each read and replaced through a
 * getter/setter pair with no checks. Unset longs read 0 and unset strings read null.
 */
package com.welvorio.zhbb.model;

public class ZjktlbReBean {
	private long re;
	private String de;
	private long ktlxid;
	private String logo;
	private String cflj;
	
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
	public long getKtlxid()
	{
		return ktlxid;
	}
	public void setKtlxid(long ktlxid)
	{
		this.ktlxid = ktlxid;
	}
	public String getLogo()
	{
		return logo;
	}
	public void setLogo(String logo)
	{
		this.logo = logo;
	}
	public long getLx()
	{
		return lx;
	}
	public void setLx(long lx)
	{
		this.lx = lx;
	}
	public String getMc()
	{
		return mc;
	}
	public void setMc(String mc)
	{
		this.mc = mc;
	}
	/**
	 * Declared after the accessors that use them. Field order in Java has no effect on access, and
	 * these start at 0 and null like the others.
	 */
	private long lx;
	private String mc;
	
	
	
	public String getCflj() {
		return cflj;
	}
	public void setCflj(String cflj) {
		this.cflj = cflj;
	}
	
	
	
}
