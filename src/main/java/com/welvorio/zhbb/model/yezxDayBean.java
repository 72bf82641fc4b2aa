package com.welvorio.zhbb.model;

/**
 * 幼儿在校统计: 一个班一月里的每一天 (ty 111)
 */
public class yezxDayBean {
	private long re;
	private String de;
	private String time;// 日期 yyyy-MM-dd
	private String week;// 星期X
	private String classId;// 班级编号
	private String ydrs;// 应到人数
	private String sdrs;// 实到人数

	public long getRe() {
		return re;
	}
	public String getDe() {
		return de;
	}
	public String getTime() {
		return time;
	}
	public String getWeek() {
		return week;
	}
	public String getClassId() {
		return classId;
	}
	public String getYdrs() {
		return ydrs;
	}
	public String getSdrs() {
		return sdrs;
	}
}
