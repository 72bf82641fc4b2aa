/*
 * Serializable record of a class group. It holds a number, a name, a date, an Integer headcount, a
 * String field, a head teacher id together with a separate name, a nested YeyxxbBean and an
 * Integer shzt.
 */
package com.welvorio.zhbb.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 班级信息表
 */
public class BjxxbBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long idd;
	private String bjbh;
	private String bjmc;
	private Date kbsj;
	private Integer bjrs;
	private String bjjsr;
	/**
	 * bzr holds only an id; the matching display name lives separately in bzrName, and the two are
	 * not kept in sync here.
	 */
	private Long bzr;
	private String bzrName;
	/**
	 * A nested bean, so serializing this one also requires YeyxxbBean to be serializable.
	 */
	private YeyxxbBean yeyxxb;

	/**
	 * A boxed Integer, so it can be null and callers must check before unboxing.
	 */
	private Integer shzt;

	public Long getIdd() {
		return idd;
	}

	public void setIdd(Long idd) {
		this.idd = idd;
	}

	public String getBjbh() {
		return bjbh;
	}

	public void setBjbh(String bjbh) {
		this.bjbh = bjbh;
	}

	public String getBjmc() {
		return bjmc;
	}

	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}

	public Date getKbsj() {
		return kbsj;
	}

	public void setKbsj(Date kbsj) {
		this.kbsj = kbsj;
	}

	public Integer getBjrs() {
		return bjrs;
	}

	public void setBjrs(Integer bjrs) {
		this.bjrs = bjrs;
	}

	public String getBjjsr() {
		return bjjsr;
	}

	public void setBjjsr(String bjjsr) {
		this.bjjsr = bjjsr;
	}

	public Long getBzr() {
		return bzr;
	}

	public void setBzr(Long bzr) {
		this.bzr = bzr;
	}

	public YeyxxbBean getYeyxxb() {
		return yeyxxb;
	}

	public void setYeyxxb(YeyxxbBean yeyxxb) {
		this.yeyxxb = yeyxxb;
	}

	public String getBzrName() {
		return bzrName;
	}

	public void setBzrName(String bzrName) {
		this.bzrName = bzrName;
	}

	public Integer getShzt() {
		return shzt;
	}

	public void setShzt(Integer shzt) {
		this.shzt = shzt;
	}

	/**
	 * The output leaves out bzrName and shzt, and it includes yeyxxb through that bean's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "BjxxbBean [idd=" + idd + ", bjbh=" + bjbh + ", bjmc=" + bjmc
				+ ", kbsj=" + kbsj + ", bjrs=" + bjrs + ", bjjsr=" + bjjsr
				+ ", bzr=" + bzr + ", yeyxxb=" + yeyxxb + "]";
	}

}
