package com.welvorio.zhbb.model;

/**
 * 教师考勤: 一月里的每一天 (ty 107)
 */
public class jskqMonthBean {
	private long re;
	private String de;
	private String time;// 日期 yyyy-MM-dd
	private String week;// 星期X
	private String ydrs;// 应到人数
	private String sdrs;// 实到人数
	private String schoolYdrs;// 全园本月应到
	private String schoolSdrs;// 全园本月实到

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
	public String getYdrs() {
		return ydrs;
	}
	public String getSdrs() {
		return sdrs;
	}
	public String getSchoolYdrs() {
		return schoolYdrs;
	}
	public String getSchoolSdrs() {
		return schoolSdrs;
	}
}
