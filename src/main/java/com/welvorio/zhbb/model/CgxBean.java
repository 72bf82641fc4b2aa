package com.welvorio.zhbb.model;

/**
 * 草稿箱里的一条帖子 (prefs CGX_DATE)
 */
public class CgxBean {
	private String bt;// 标题
	private String nr;// 内容
	private String yhmc;// 用户名称
	private long yhidd;// 用户编号
	private String time;// 保存时间

	public String getBt() {
		return bt;
	}
	public String getNr() {
		return nr;
	}
	public String getYhmc() {
		return yhmc;
	}
	public long getYhidd() {
		return yhidd;
	}
	public String getTime() {
		return time;
	}
}
