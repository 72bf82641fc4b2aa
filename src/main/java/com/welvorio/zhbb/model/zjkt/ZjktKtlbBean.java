/*
 * Serializable bean for a class-category record served to phones; every field is read and written
 * straight through its getter and setter with no checks.
 */
package com.welvorio.zhbb.model.zjkt;

import java.io.Serializable;

/**
 * 
 *课堂类别（手机提供服务）
 */
public class ZjktKtlbBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps streams written earlier readable as long as later field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Long idd;
	private Long ktbh;			//课堂编号
	private String cflj;		//存放路径
	private Long bh;			//编号
	private String logo;
	/**
	 * Primitive long, unlike the boxed fields, so it defaults to 0 and can never be null.
	 */
	private long lx;
	private String mc;

	public Long getIdd() {
		return idd;
	}

	public void setIdd(Long idd) {
		this.idd = idd;
	}

	public Long getKtbh() {
		return ktbh;
	}

	public void setKtbh(Long ktbh) {
		this.ktbh = ktbh;
	}
	public Long getBh() {
		return bh;
	}

	public void setBh(Long bh) {
		this.bh = bh;
	}
	
	public String getLogo() {
		return logo;
	}

	/**
	 * The parameter is named tp, but its value is stored in logo.
	 */
	public void setLogo(String tp) {
		this.logo = tp;
	}

	public long getLx() {
		return lx;
	}

	public void setLx(long lx) {
		this.lx = lx;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getCflj() {
		return cflj;
	}

	public void setCflj(String cflj) {
		this.cflj = cflj;
	}
}
