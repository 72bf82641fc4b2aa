package com.welvorio.zhbb.model;

/**
 * 幼儿在校统计: 一个班的月汇总 (ty 110)
 */
public class yezxBjBean {
	private long re;
	private String de;
	private String className;// 班级名称
	private String classId;// 班级编号
	private String allCount;// 应到人数
	private String attenceCount;// 实到人数

	public long getRe() {
		return re;
	}
	public String getDe() {
		return de;
	}
	public String getClassName() {
		return className;
	}
	public String getClassId() {
		return classId;
	}
	public String getAllCount() {
		return allCount;
	}
	public String getAttenceCount() {
		return attenceCount;
	}
}
