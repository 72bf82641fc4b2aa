/*
 * Serializable record for one child: id, name, sex, birth date, photo path, grade, school and
 * parent ids, area, age, and four family-member photo paths. The ids are boxed Longs and can be
 * null, while age is a primitive int that defaults to 0.
 */
package com.welvorio.zhbb.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 宝贝
 */
public class BabybBean implements Serializable{
	/**
	 * Fixed at 1. Changing it makes instances that were serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long idd;
	private String babyName;
	private String sex;
	/**
	 * Held as a java.util.Date, unlike the String brithdate in CzjlBean.
	 */
	private Date brithDate;
	private String photoPath;
	private Long gradeIdd;
	private Long schoolIdd;
	private Long parentIdd;
	private String area;
	/**
	 * A primitive int, so it reads 0 when it was never set.
	 */
	private int age;
	

	/**
	 * The four photo fields are plain String holders with no checks; null means unset.
	 */
	private String fatherPhoto;//爸爸的头像
	private String motherPhoto; //妈妈的头像
	private String grandfatherPhoto;//爷爷的头像
	private String grandmotherPhoto;//奶奶的头像
	
	public Long getIdd() {
		return idd;
	}
	public void setIdd(Long idd) {
		this.idd = idd;
	}
	public String getBabyName() {
		return babyName;
	}
	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public Date getBrithDate() {
		return brithDate;
	}
	public void setBrithDate(Date brithDate) {
		this.brithDate = brithDate;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public Long getGradeIdd() {
		return gradeIdd;
	}
	public void setGradeIdd(Long gradeIdd) {
		this.gradeIdd = gradeIdd;
	}
	public Long getSchoolIdd() {
		return schoolIdd;
	}
	public void setSchoolIdd(Long schoolIdd) {
		this.schoolIdd = schoolIdd;
	}
	public Long getParentIdd() {
		return parentIdd;
	}
	public void setParentIdd(Long parentIdd) {
		this.parentIdd = parentIdd;
	}
	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}
	/**
	 * @param area the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * @return the fatherPhoto
	 */
	public String getFatherPhoto() {
		return fatherPhoto;
	}
	/**
	 * @param fatherPhoto the fatherPhoto to set
	 */
	public void setFatherPhoto(String fatherPhoto) {
		this.fatherPhoto = fatherPhoto;
	}
	/**
	 * @return the motherPhoto
	 */
	public String getMotherPhoto() {
		return motherPhoto;
	}
	/**
	 * @param motherPhoto the motherPhoto to set
	 */
	public void setMotherPhoto(String motherPhoto) {
		this.motherPhoto = motherPhoto;
	}
	/**
	 * @return the grandfatherPhoto
	 */
	public String getGrandfatherPhoto() {
		return grandfatherPhoto;
	}
	/**
	 * @param grandfatherPhoto the grandfatherPhoto to set
	 */
	public void setGrandfatherPhoto(String grandfatherPhoto) {
		this.grandfatherPhoto = grandfatherPhoto;
	}
	/**
	 * @return the grandmotherPhoto
	 */
	public String getGrandmotherPhoto() {
		return grandmotherPhoto;
	}
	/**
	 * @param grandmotherPhoto the grandmotherPhoto to set
	 */
	public void setGrandmotherPhoto(String grandmotherPhoto) {
		this.grandmotherPhoto = grandmotherPhoto;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	

	
}
