/*
 * Holds three separate lists of MediaBean, two String fields, two SsjTimeBean values and four
 * primitive long fields, all behind pass-through getters and setters.
 */
package com.welvorio.zhbb.model;

import java.util.List;

/**
 * 水手记分页实体
 */
public class SsjBean {

	/**
	 * The list setters keep the caller's list reference, so changes the caller makes afterward
	 * show up here, and an unset list reads null rather than empty.
	 */
	private List<MediaBean> picture;
	private List<MediaBean> voice;
	private List<MediaBean> video;

	private String recordtitle;// 标题
	private String recordcontent;// 内容
	/**
	 * The only field with an initializer, so a new bean reads 1 here while every other long field
	 * reads 0.
	 */
	private long ispublic = 1;// 是否公开:1代表公开 0代表私有
	private SsjTimeBean publishtime;// 发布时间，如果不传就是当前时间 格式:YYYY-MM-DD
									// hh:mm:ss
	private long idd;// 记录ID 如果传这个值是修改 不传递或者是其它值是添加
	/**
	 * Primitive long, so leaving it unset yields 0 rather than a missing value; this class does
	 * not enforce the trailing comment's must-pass rule.
	 */
	private long userid;// 孩子记录（美物,美人,美地,美源）属于哪个孩子 必传
	private SsjTimeBean recordtime;// 记录时间 通过接口插相册（照片）的时候拿不到拍摄时间，所以当成是记录时间
									// 格式:YYYY-MM-DD hh:mm:ss
	private long pageCount;// 前面的记录总数。可以用来算出其所在页码。

	public List<MediaBean> getPicture() {
		return picture;
	}

	public void setPicture(List<MediaBean> picture) {
		this.picture = picture;
	}

	public List<MediaBean> getVoice() {
		return voice;
	}

	public void setVoice(List<MediaBean> voice) {
		this.voice = voice;
	}

	public List<MediaBean> getVideo() {
		return video;
	}

	public void setVideo(List<MediaBean> video) {
		this.video = video;
	}

	public String getRecordtitle() {
		return recordtitle;
	}

	public void setRecordtitle(String recordtitle) {
		this.recordtitle = recordtitle;
	}

	public String getRecordcontent() {
		return recordcontent;
	}

	public void setRecordcontent(String recordcontent) {
		this.recordcontent = recordcontent;
	}

	public long getIspublic() {
		return ispublic;
	}

	public void setIspublic(long ispublic) {
		this.ispublic = ispublic;
	}

	public SsjTimeBean getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(SsjTimeBean publishtime) {
		this.publishtime = publishtime;
	}

	public long getIdd() {
		return idd;
	}

	public void setIdd(long idd) {
		this.idd = idd;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public SsjTimeBean getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(SsjTimeBean recordtime) {
		this.recordtime = recordtime;
	}

	public long getPageCount() {
		return pageCount;
	}

	public void setPageCount(long pageCount) {
		this.pageCount = pageCount;
	}

}
