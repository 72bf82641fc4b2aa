/*
 * Holds a flat record of counts and labels plus a list of cjtjGrBean entries, each exposed through
 * a getter and setter. Several setters accept boxed Integer or Long and store the value into a
 * long field, so their getters always return a primitive long.
 */
package com.welvorio.zhbb.model;

import java.util.List;

public class cjtjBjBean {
	private long re;
	private String de;
	/**
	 * The name className is an ordinary String field here and has no tie to java.lang.Class.
	 */
	private String className;
	private long classId;
	private String time;
	private long sum;
	private long tback;
	private long normal;
	private long impor;
	private long except;
	private List<cjtjGrBean> babyMcList;
	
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

	public String getTime()
	{
		return time;
	}
	public void setTime(String time)
	{
		this.time = time;
	}
	public String getClassName()
	{
		return className;
	}
	public void setClassName(String className)
	{
		this.className = className;
	}
	public long getClassId() {
		return classId;
	}
	/**
	 * Takes a boxed Long but stores a primitive. Passing null throws NullPointerException while
	 * unboxing, and the field keeps its old value.
	 */
	public void setClassId(Long classId) {
		this.classId = classId;
	}
	public long getSum()
	{
		return sum;
	}
	/**
	 * The Integer is unboxed and widened to long. For example, setSum(7) makes getSum() return 7L,
	 * and setSum(null) throws NullPointerException. The same holds for tback, normal, impor and
	 * except below.
	 */
	public void setSum(Integer sum)
	{
		this.sum = sum;
	}
	public long getTback()
	{
		return tback;
	}
	public void setTback(Integer tback)
	{
		this.tback = tback;
	}
	public long getNormal()
	{
		return normal;
	}
	public void setNormal(Integer normal)
	{
		this.normal = normal;
	}
	public long getImpor()
	{
		return impor;
	}
	public void setImpor(Integer impor)
	{
		this.impor = impor;
	}
	public long getExcept()
	{
		return except;
	}
	public void setExcept(Integer except)
	{
		this.except = except;
	}
	public List<cjtjGrBean> getBabyMcList()
	{
		return babyMcList;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show in getBabyMcList.
	 */
	public void setBabyMcList(List<cjtjGrBean> babyMcList)
	{
		this.babyMcList = babyMcList;
	}
	
	
}
