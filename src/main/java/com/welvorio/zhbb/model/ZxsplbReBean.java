/*
 * Holds a flat record made of one long and several String values, each read and replaced through a
 * getter/setter pair with no checks or trimming.
 */
package com.welvorio.zhbb.model;

public class ZxsplbReBean {
	private long re;
	private String de;
	/**
	 * Identifier-like values here are Strings, not numbers, so callers compare them as text and
	 * leading zeros or spaces are kept as given.
	 */
	private String nodeidd;
	private String nodename;
	private String parentname;
	private String parentidd;
	private String username;
	/**
	 * Stored and returned as plain text exactly as set, with no hashing or masking in this class.
	 */
	private String password;
	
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
	public String getNodeidd()
	{
		return nodeidd;
	}
	public void setNodeidd(String nodeidd)
	{
		this.nodeidd = nodeidd;
	}
	public String getNodename()
	{
		return nodename;
	}
	public void setNodename(String nodename)
	{
		this.nodename = nodename;
	}
	public String getParentname()
	{
		return parentname;
	}
	public void setParentname(String parentname)
	{
		this.parentname = parentname;
	}
	public String getParentidd()
	{
		return parentidd;
	}
	public void setParentidd(String parentidd)
	{
		this.parentidd = parentidd;
	}
	public String getUsername()
	{
		return username;
	}
	public void setUsername(String username)
	{
		this.username = username;
	}
	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	
}
