/*
 * Holds one flat record of ids and text values behind getter/setter pairs that store and return
 * values unchanged. Several id setters accept a boxed Long yet store a primitive long. A null
 * passed to them therefore throws NullPointerException instead of leaving the field empty.
 */
package com.welvorio.zhbb.model;

public class cjtjGrBean {
	private long idd;
	private long babyid;
	private String babyname;
	private String babypicture;
	private long belongschoolid;
	private long belongclassid;
	private String classname;
	private String schoolname;
	private String stzt;
	private String bz;
	/**
	 * Kept as text, not a number, so any numeric comparison or range check needs parsing by the
	 * caller.
	 */
	private String temperature;
	/**
	 * The time-like fields here are all Strings with no parsing or format check, so their format
	 * is whatever the setter received.
	 */
	private String checktime;
	private String inputtime;
	private String tjsj;
	
	public long getIdd()
	{
		return idd;
	}
	/**
	 * Unlike the id setters that follow, this one takes a primitive long and so cannot receive
	 * null.
	 */
	public void setIdd(long idd)
	{
		this.idd = idd;
	}
	public long getBabyid()
	{
		return babyid;
	}
	/**
	 * Unboxes the Long argument. For example, setBabyid(42L) stores 42 and setBabyid(null) throws
	 * NullPointerException, leaving the old value in place.
	 */
	public void setBabyid(Long babyid)
	{
		this.babyid = babyid;
	}
	public String getBabyname()
	{
		return babyname;
	}
	public void setBabyname(String babyname)
	{
		this.babyname = babyname;
	}
	public String getBabypicture()
	{
		return babypicture;
	}
	public void setBabypicture(String babypicture)
	{
		this.babypicture = babypicture;
	}
	public long getBelongschoolid()
	{
		return belongschoolid;
	}
	/**
	 * Same unboxing rule as setBabyid: a null argument throws before the field changes.
	 */
	public void setBelongschoolid(Long belongschoolid)
	{
		this.belongschoolid = belongschoolid;
	}
	public long getBelongclassid()
	{
		return belongclassid;
	}
	/**
	 * Same unboxing rule as setBabyid: null is rejected with NullPointerException.
	 */
	public void setBelongclassid(Long belongclassid)
	{
		this.belongclassid = belongclassid;
	}
	public String getClassname()
	{
		return classname;
	}
	public void setClassname(String classname)
	{
		this.classname = classname;
	}
	public String getSchoolname()
	{
		return schoolname;
	}
	public void setSchoolname(String schoolname)
	{
		this.schoolname = schoolname;
	}
	public String getStzt()
	{
		return stzt;
	}
	public void setStzt(String stzt)
	{
		this.stzt = stzt;
	}
	public String getBz()
	{
		return bz;
	}
	public void setBz(String bz)
	{
		this.bz = bz;
	}
	public String getTemperature()
	{
		return temperature;
	}
	public void setTemperature(String temperature)
	{
		this.temperature = temperature;
	}
	public String getChecktime()
	{
		return checktime;
	}
	public void setChecktime(String checktime)
	{
		this.checktime = checktime;
	}
	public String getInputtime()
	{
		return inputtime;
	}
	public void setInputtime(String inputtime)
	{
		this.inputtime = inputtime;
	}
	public String getTjsj()
	{
		return tjsj;
	}
	public void setTjsj(String tjsj)
	{
		this.tjsj = tjsj;
	}
	
	
}
