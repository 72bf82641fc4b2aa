package com.welvorio.zhbb.model;

/**
 * 地区、幼儿园、班级列表项 (ty 82-86)
 */
public class DqxxReBean {
	private long re;
	private long idd;
	private String name;

	public long getRe() {
		return re;
	}
	public long getIdd() {
		return idd;
	}
	public String getName() {
		return name;
	}
}
