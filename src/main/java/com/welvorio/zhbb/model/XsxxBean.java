/*
 * Stores one record with ids, a parent id, a numeric sex value, a name and a photo value, through
 * plain accessors that do no validation.
 */
package com.welvorio.zhbb.model;

public class XsxxBean {

	private long re;

	private String de;

	/**
	 * parentId, sex and idd are primitive longs, so an unset value reads as 0 and callers can't
	 * tell it apart from a stored 0.
	 */
	private long parentId;

	private long  sex;

	private long  idd;

	private String name;
	
	private String photo;

	public String getDe() {
		return de;
	}

	public void setDe(String de) {
		this.de = de;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public long getSex() {
		return sex;
	}

	public void setSex(long sex) {
		this.sex = sex;
	}

	public long getIdd() {
		return idd;
	}

	public void setIdd(long idd) {
		this.idd = idd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getRe() {
		return re;
	}

	public void setRe(long re) {
		this.re = re;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
	

	
	
}
