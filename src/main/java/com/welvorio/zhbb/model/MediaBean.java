/*
 * Holder of seven fields, three primitive long and four String, with pass-through getters and
 * setters; SsjBean holds three separate lists of these.
 */
package com.welvorio.zhbb.model;

public class MediaBean {

	private long idd;// 多媒体文件的id
	/**
	 * Nothing here checks this value against the list an instance is put into, so a bean with any
	 * type value can sit in SsjBean's picture, voice or video list.
	 */
	private long fileType;// 文件类型 1：视频，，2：语音， 3：图片
	/**
	 * Primitive long with no unit conversion; an unset size reads 0.
	 */
	private long filesize;
	private String fileName;// 文件名字
	private String fileUrl;// 文件地址
	private String relationReCordId;// 和周成长记录的关联
	private String smalpicurl;// 缩略图

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public long getFileType() {
		return fileType;
	}

	public void setFileType(long fileType) {
		this.fileType = fileType;
	}

	public String getRelationReCordId() {
		return relationReCordId;
	}

	public void setRelationReCordId(String relationReCordId) {
		this.relationReCordId = relationReCordId;
	}

	public long getIdd() {
		return idd;
	}

	public void setIdd(long idd) {
		this.idd = idd;
	}

	public String getSmalpicurl() {
		return smalpicurl;
	}

	public void setSmalpicurl(String smalpicurl) {
		this.smalpicurl = smalpicurl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
