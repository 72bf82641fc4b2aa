/*
 * Holds a user's account, personal and child fields, plus video login settings and a list of
 * VideoXhBean entries, as a bean with no logic beyond accessors and toString. The video login
 * fields start with preset server, port and password values, while xhname, ipdns and videoXhList
 * start null until set. The class mirrors YHXXBean_new's fields, adds babyIdd, ipdns and the video
 * settings, and gives videotype no default.
 */
package com.welvorio.zhbb.model;

import java.util.HashMap;
import java.util.List;

public class YhxxReBean {
private long re;

private String de;

private long idd;

private String xb;

/**
 * ages is an Integer that may be null, while babyAge, rd and the long ids are primitives that read
 * 0 when unset.
 */
private Integer ages;

private String bj;

private String yhbh;
private String yhmc;
private long yhdj;
private long yeyidd;
private long bjidd;
private String name;
private String sfzh;
private String mobile;
private String email;
private String tx;
private String babyName;
private String babyPhoto;
private long babyIdd;

private int babyAge;

private int rd;

/**
 * Unlike in YHXXBean_new, this field has no initial value, so it stays null until setVideotype is
 * called.
 */
private String videotype;

	private String brithDate;
	private String lsname;//临时用户名

	private String lsPassword;//临时用户密码

	private String overDate;//临时用户到期时间

	private String kaifashiduan;//开放时段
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
public String getXb() {
	return xb;
}
public void setXb(String xb) {
	this.xb = xb;
}
public Integer getAges() {
	return ages;
}
public void setAges(Integer ages) {
	this.ages = ages;
}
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
public long getIdd() {
	return idd;
}
public void setIdd(long idd) {
	this.idd = idd;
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
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getSfzh() {
	return sfzh;
}
public void setSfzh(String sfzh) {
	this.sfzh = sfzh;
}
public String getMobile() {
	return mobile;
}
public void setMobile(String mobile) {
	this.mobile = mobile;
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
public String getVideotype() {
	return videotype;
}
public void setVideotype(String videotype) {
	this.videotype = videotype;
}
@Override
public String toString() {
	// Lists the account, personal and child fields but leaves out brithDate, rd, lsname,
	// lsPassword, overDate, kaifashiduan, ipdns, the xh and login fields, videoXhList and babyIdd.
	// None of those appear in any output built from this string.
	return "YhxxReBean [re=" + re + ", de=" + de + ", xb=" + xb + ", ages=" + ages + ", bj=" + bj + ", yhbh="
			+ yhbh + ", yhmc=" + yhmc + ", idd=" + idd + ", yhdj=" + yhdj + ", yeyidd=" + yeyidd + ", bjidd=" + bjidd
			+ ", name=" + name + ", sfzh=" + sfzh + ", mobile=" + mobile + ", email=" + email + ", tx=" + tx
			+ ", babyName=" + babyName + ", babyPhoto=" + babyPhoto + ", babyAge=" + babyAge + ", videotype=" + videotype
			+ "]";
}
public String getBrithDate() {
	return brithDate;
}
public void setBrithDate(String brithDate) {
	this.brithDate = brithDate;
}
public int getRd() {
	return rd;
}

public void setRd(int rd) {
	this.rd = rd;
}

public String getLsname() {
	return lsname;
}

public void setLsname(String lsname) {
	this.lsname = lsname;
}

public String getLsPassword() {
	return lsPassword;
}

public void setLsPassword(String lsPassword) {
	this.lsPassword = lsPassword;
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

/**
 * The map is stored and returned by reference, so changes made through the getter's result show up
 * in this bean. It is null until setIpdns is called.
 */
private HashMap<String,String> ipdns;

public HashMap<String, String> getIpdns() {
	return ipdns;
}
public void setIpdns(HashMap<String, String> ipdns) {
	this.ipdns = ipdns;
}
	private String xhname ;
	/**
	 * These three fields get preset values at construction. Their setters replace the values per
	 * instance, and callers that never call the setters use the presets.
	 */
	private String xhpassword = "XH_PASSWORD_PLACEHOLDER";
	private String loginServer = "yun.vs98.com";
	/**
	 * The port is an int here, unlike the String port held in each VideoXhBean.
	 */
	private int loginPort = 9898;
	/**
	 * Stays null until setVideoXhList is called. The getter returns the same list object, so
	 * callers that add to it change this bean's list.
	 */
	private List<VideoXhBean> videoXhList;
	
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
	public long getBabyIdd() {
		return babyIdd;
	}
	public void setBabyIdd(long babyIdd) {
		this.babyIdd = babyIdd;
	}
}
