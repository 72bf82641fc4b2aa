package com.welvorio.zhbb.model;

/**
 * 随手记的时间 (publishtime, recordtime)
 */
public class SsjTimeBean {
	private long time;// 毫秒

	public long getTime() {
		return time;
	}
}
