/*
 * Holds a flat record of ids, labels and time values behind getter/setter pairs that store and
 * return values unchanged. Most ids are primitive longs that read 0 when unset, while cardidd is a
 * boxed Long that can stay null.
 */
package com.welvorio.zhbb.model;

public class jskqDayBean {
	private long re;
	private String de;
	private long idd;
	private long yeyidd;
	private long bjidd;
	private long yhidd;
	/**
	 * The only boxed id here, so null marks "no value" where the long ids would show 0. Callers
	 * unboxing it must check for null first.
	 */
	private Long cardidd;
	/**
	 * Plain long with no range check. Any value the setter receives is kept as is.
	 */
	private long type;
	private String flag;
	private String yhName;
	private String yhPicture;
	private String bjName;
	/**
	 * Both time fields are Strings with no parsing, so ordering or comparing them depends on the
	 * text format the caller stores.
	 */
	private String kqtime;
	private String cjtime;
	/**
	 * Held as a String rather than a number, so arithmetic on it needs parsing by the caller and a
	 * null means unset.
	 */
	private String count;
	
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
	public long getIdd()
	{
		return idd;
	}
	public void setIdd(long idd)
	{
		this.idd = idd;
	}
	public long getYeyidd()
	{
		return yeyidd;
	}
	public void setYeyidd(long yeyidd)
	{
		this.yeyidd = yeyidd;
	}
	public long getBjidd()
	{
		return bjidd;
	}
	public void setBjidd(long bjidd)
	{
		this.bjidd = bjidd;
	}
	public long getYhidd()
	{
		return yhidd;
	}
	public void setYhidd(long yhidd)
	{
		this.yhidd = yhidd;
	}
	public Long getCardidd()
	{
		return cardidd;
	}
	/**
	 * Accepts null, unlike the primitive id setters in this class, and the getter then returns
	 * null.
	 */
	public void setCardidd(Long cardidd)
	{
		this.cardidd = cardidd;
	}
	public long getType()
	{
		return type;
	}
	public void setType(long type)
	{
		this.type = type;
	}
	public String getFlag()
	{
		return flag;
	}
	public void setFlag(String flag)
	{
		this.flag = flag;
	}
	public String getYhName()
	{
		return yhName;
	}
	public void setYhName(String yhName)
	{
		this.yhName = yhName;
	}
	public String getYhPicture()
	{
		return yhPicture;
	}
	public void setYhPicture(String yhPicture)
	{
		this.yhPicture = yhPicture;
	}
	public String getBjName()
	{
		return bjName;
	}
	public void setBjName(String bjName)
	{
		this.bjName = bjName;
	}
	public String getKqtime()
	{
		return kqtime;
	}
	public void setKqtime(String kqtime)
	{
		this.kqtime = kqtime;
	}
	public String getCjtime()
	{
		return cjtime;
	}
	public void setCjtime(String cjtime)
	{
		this.cjtime = cjtime;
	}
	public String getCount()
	{
		return count;
	}
	public void setCount(String count)
	{
		this.count = count;
	}
	
	
	
	
}
