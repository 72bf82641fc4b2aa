/*
 * Groups a user's account fields, personal details, child details and the lsname, lsPassword,
 * overDate and kaifashiduan fields into one bean whose accessors store and return values
 * unchanged. Only videotype has an initial value: every other object field starts null and every
 * primitive starts at 0. The single constructor is private, so code outside this class cannot
 * create instances with new.
 */
package com.welvorio.zhbb.model;

public class YHXXBean_new {
	private long re;

	private String de;

	private long idd;

	private String yhbh;
	
	private String yhmc;
	
	private String name;
	
	private long yhdj;
	
	private long yeyidd;
	
	private String bj;
	
	/**
	 * ages is an Integer and can be null, while babyAge is a primitive int that defaults to 0;
	 * check ages for null before unboxing it.
	 */
	private Integer ages;
	
	private String sfzh;
	
	private String xb;
	
	private String mobile;
	
	private String email;

	private int rd;

	private String tx;
	
	private String babyName;
	
	private String babyPhoto;
	
	private int babyAge;
	
	/**
	 * The date is held as a String in whatever format the caller supplies; nothing here parses or
	 * validates it.
	 */
	private String brithDate;
	
	private long bjidd;
	
	/**
	 * Starts as "1" on every new instance, so a record whose setter is never called still reports
	 * "1" rather than null.
	 */
	private String videotype="1";//视频类型

	private String lsname;//临时用户名

	private String lsPassword;//临时用户密码

	/**
	 * Kept as a String, so any comparison against the current time is left to callers, who must
	 * parse it first.
	 */
	private String overDate;//临时用户到期时间

	private String kaifashiduan;//开放时段
	
	/**
	 * Because this is the only constructor and it is private, other classes cannot instantiate
	 * directly. Reflection-based code can still invoke it after making it accessible.
	 */
	private YHXXBean_new() {}
	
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

	
	public String getBrithDate() {
		return brithDate;
	}

	public void setBrithDate(String brithDate) {
		this.brithDate = brithDate;
	}

	public String getVideotype() {
		return videotype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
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
}
