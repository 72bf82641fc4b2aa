/*
 * Holds a flat set of string, number and list values, each read and replaced through a
 * getter/setter pair that stores and returns the value or reference as given, with no checks or
 * copying. Four fields start with preset values (videotype, xhpassword, loginServer and
 * loginPort). All others start at the Java defaults, null for references and zero for primitives,
 * until their setter runs.
 */
package com.welvorio.zhbb.model;

import java.util.List;

public class YhxxReBean_Xh{
	
	/**
	 * Stays null until setVideoXhList is called. The setter keeps the caller's list itself, so
	 * later changes to that list show through getVideoXhList.
	 */
	private List<VideoXhBean> videoXhList;
	
	

	/**
	 * Returns the preset server string set at construction unless setLoginServer has replaced it.
	 * Passing null to the setter leaves null here, not the preset.
	 */
	public String getLoginServer() {
		return loginServer;
	}
	public void setLoginServer(String loginServer) {
		this.loginServer = loginServer;
	}
	public int getLoginPort() {
		return loginPort;
	}
	public void setLoginPort(int loginPort) {
		this.loginPort = loginPort;
	}
	public List<VideoXhBean> getVideoXhList() {
		return videoXhList;
	}
	public void setVideoXhList(List<VideoXhBean> videoXhList) {
		this.videoXhList = videoXhList;
	}
	public long getRe() {
		return re;
	}
	public void setRe(long re) {
		this.re = re;
	}
	public String getDe() {
		return de;
	}
	public void setDe(String de) {
		this.de = de;
	}
	public int getRd() {
		return rd;
	}
	public void setRd(int rd) {
		this.rd = rd;
	}
	public long getIdd() {
		return idd;
	}
	public void setIdd(long idd) {
		this.idd = idd;
	}
	public String getXb() {
		return xb;
	}
	public void setXb(String xb) {
		this.xb = xb;
	}
	/**
	 * Boxed, so it is null when never set. This differs from babyAge, whose int field reads 0 when
	 * unset.
	 */
	public Integer getAges() {
		return ages;
	}
	public void setAges(Integer ages) {
		this.ages = ages;
	}

	/**
	 * These primitives read as 0 on a fresh instance, so a zero value cannot tell "set to 0" apart
	 * from "never set".
	 */
	private long re;
	private String de;
	private int rd;
	private long idd;
	/**
	 * Kept as raw text with no parsing or format check. Its accessors sit further down, next to
	 * the baby fields.
	 */
	private String brithDate;

	private String bj;
	public String getBj() {
		return bj;
	}
	public void setBj(String bj) {
		this.bj = bj;
	}


	public String getYhbh() {
		return yhbh;
	}
	public void setYhbh(String yhbh) {
		this.yhbh = yhbh;
	}
	public String getYhmc() {
		return yhmc;
	}
	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}
	public long getYhdj() {
		return yhdj;
	}
	public void setYhdj(long yhdj) {
		this.yhdj = yhdj;
	}
	public long getYeyidd() {
		return yeyidd;
	}
	public void setYeyidd(long yeyidd) {
		this.yeyidd = yeyidd;
	}
	public long getBjidd() {
		return bjidd;
	}
	public void setBjidd(long bjidd) {
		this.bjidd = bjidd;
	}

	private String yhbh;
	private String yhmc;
	private long yhdj;
	private long yeyidd;
	private long bjidd;
	private String xb;
	private Integer ages;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTx() {
		return tx;
	}
	public void setTx(String tx) {
		this.tx = tx;
	}
	
	
	


	public String getBabyName() {
		return babyName;
	}
	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

	public String getBabyPhoto() {
		return babyPhoto;
	}
	public void setBabyPhoto(String babyPhoto) {
		this.babyPhoto = babyPhoto;
	}
	public int getBabyAge() {
		return babyAge;
	}
	public void setBabyAge(int babyAge) {
		this.babyAge = babyAge;
	}
	public String getBrithDate() {
		return brithDate;
	}
	public void setBrithDate(String brithDate) {
		this.brithDate = brithDate;
	}

	private String name;
	private String mobile;
	private String sfzh;
	private String email;
	private String tx;
	
	/**
	 * Preset to the string "1" rather than a number, so callers compare it as text. A setter call
	 * with null removes the preset.
	 */
	private String videotype="1";// 视讯权限
	private String overDate;// 过期时间
	/**
	 * Stored and returned as one joined string. Splitting it into separate entries is left to
	 * whoever reads it.
	 */
	private String kaifashiduan;// 视讯开放通道，以逗号分隔
	private String xhname;//号码
	/**
	 * Starts with a fixed preset string that any instance keeps until setXhpassword replaces it.
	 */
	private String xhpassword="CHANGE_ME";//密码
	
	/**
	 * Both defaults are applied per instance by the field initializers, so an object whose setters
	 * for these two are never called reports this server and the preset port.
	 */
	private String loginServer="yun.vs98.com";
	private int loginPort=9898;
	
	private String babyName;
	private String babyPhoto;
	/**
	 * Primitive int, so an unset value reads as 0, the same as an explicit age of zero.
	 */
	private int babyAge;
	
	
	
	
	public String getVideotype() {
		return videotype;
	}
	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
	public String getOverDate() {
		return overDate;
	}
	public void setOverDate(String overDate) {
		this.overDate = overDate;
	}
	public String getKaifashiduan() {
		return kaifashiduan;
	}
	public void setKaifashiduan(String kaifashiduan) {
		this.kaifashiduan = kaifashiduan;
	}
	public String getXhname() {
		return xhname;
	}
	public void setXhname(String xhname) {
		this.xhname = xhname;
	}
	public String getXhpassword() {
		return xhpassword;
	}
	public void setXhpassword(String xhpassword) {
		this.xhpassword = xhpassword;
	}
	
	
	
	
	
	
}
