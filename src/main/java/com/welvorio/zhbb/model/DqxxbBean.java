package com.welvorio.zhbb.model;

import java.io.Serializable;

/**
 * 地区信息表
 */
public class DqxxbBean implements Serializable{

	/**
	 * Changing this value breaks deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	private Long idd;
	private String bh;
	private String mc;
	private String jb;
	/**
	 * A nested DqxxbBean of the same type, so instances can form a chain.
	 */
	private DqxxbBean dqxxb;
	private String sjbh;
	private String ccdm;
	
	/***地区名称*/
	private String dqmc;
	/** 地区代码 */
	private String dqdm;
	
	/**所在的省*/
	private String  szs;
	/**所在的市*/
	private String szds;
	public Long getIdd() {
		return idd;
	}
	public void setIdd(Long idd) {
		this.idd = idd;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getJb() {
		return jb;
	}
	public void setJb(String jb) {
		this.jb = jb;
	}
	public DqxxbBean getDqxxb() {
		return dqxxb;
	}
	public void setDqxxb(DqxxbBean dqxxb) {
		this.dqxxb = dqxxb;
	}
	public String getSjbh() {
		return sjbh;
	}
	public void setSjbh(String sjbh) {
		this.sjbh = sjbh;
	}
	public String getCcdm() {
		return ccdm;
	}
	public void setCcdm(String ccdm) {
		this.ccdm = ccdm;
	}
	/**
	 * Static accessor for the fixed serialVersionUID. It returns 1 for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * @return the dqmc
	 */
	public String getDqmc() {
		return dqmc;
	}
	/**
	 * @param dqmc the dqmc to set
	 */
	public void setDqmc(String dqmc) {
		this.dqmc = dqmc;
	}
	/**
	 * @return the dqdm
	 */
	public String getDqdm() {
		return dqdm;
	}
	/**
	 * @param dqdm the dqdm to set
	 */
	public void setDqdm(String dqdm) {
		this.dqdm = dqdm;
	}
	
	/**
	 * @return the szds
	 */
	public String getSzds() {
		return szds;
	}
	/**
	 * @param szds the szds to set
	 */
	public void setSzds(String szds) {
		this.szds = szds;
	}
	/**
	 * @return the szs
	 */
	public String getSzs() {
		return szs;
	}
	/**
	 * @param szs the szs to set
	 */
	public void setSzs(String szs) {
		this.szs = szs;
	}
	@Override
	public String toString() {
		// Recurses through dqxxb. A chain that loops back to an earlier bean keeps recursing until
		// StackOverflowError.
		return "DqxxbBean [idd=" + idd + ", bh=" + bh + ", mc=" + mc + ", jb="
				+ jb + ", dqxxb=" + dqxxb + ", sjbh=" + sjbh + ", ccdm="
				+ ccdm + "]";
	}
	
	
}
