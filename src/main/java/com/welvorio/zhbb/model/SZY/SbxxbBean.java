/*
 * Holds one record's fields as a plain mutable bean: each getter returns its field and each setter
 * assigns it directly, with no validation, defaults or copying, and toString joins every field
 * into one line.
 */
package com.welvorio.zhbb.model.SZY;

import com.welvorio.zhbb.model.BjxxbBean;
import com.welvorio.zhbb.model.DqxxbBean;
import com.welvorio.zhbb.model.YeyxxbBean;

import java.util.Date;

public class SbxxbBean {

	private Long idd;
	private String sbbh;
	private String sbyhm;
	private String yhmm;
	/**
	 * Boxed Integer, so an unset value stays null rather than zero; the same holds for sblx and
	 * status.
	 */
	private Integer duankou;
	private String ip;
	private String sbmc;
	private Integer sblx;
	/**
	 * The three nested model beans are held by reference only, so changes made to them elsewhere
	 * show up here as well.
	 */
	private DqxxbBean dqxxb;
	private YeyxxbBean yeyxxb;
	private BjxxbBean bjxxb;
	private Integer status;
	/**
	 * The setter stores the caller's Date object itself, and Date is mutable, so later changes to
	 * that object change this bean.
	 */
	private Date azsj;
	private String fjdmc;
	
	public Long getIdd() {
		return idd;
	}
	public void setIdd(Long idd) {
		this.idd = idd;
	}
	public String getSbbh() {
		return sbbh;
	}
	public void setSbbh(String sbbh) {
		this.sbbh = sbbh;
	}
	public String getSbyhm() {
		return sbyhm;
	}
	public void setSbyhm(String sbyhm) {
		this.sbyhm = sbyhm;
	}
	public String getYhmm() {
		return yhmm;
	}
	public void setYhmm(String yhmm) {
		this.yhmm = yhmm;
	}
	public Integer getDuankou() {
		return duankou;
	}
	public void setDuankou(Integer duankou) {
		this.duankou = duankou;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getSbmc() {
		return sbmc;
	}
	public void setSbmc(String sbmc) {
		this.sbmc = sbmc;
	}
	public Integer getSblx() {
		return sblx;
	}
	public void setSblx(Integer sblx) {
		this.sblx = sblx;
	}
	public DqxxbBean getDqxxb() {
		return dqxxb;
	}
	public void setDqxxb(DqxxbBean dqxxb) {
		this.dqxxb = dqxxb;
	}
	public YeyxxbBean getYeyxxb() {
		return yeyxxb;
	}
	public void setYeyxxb(YeyxxbBean yeyxxb) {
		this.yeyxxb = yeyxxb;
	}
	public BjxxbBean getBjxxb() {
		return bjxxb;
	}
	public void setBjxxb(BjxxbBean bjxxb) {
		this.bjxxb = bjxxb;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Date getAzsj() {
		return azsj;
	}
	public void setAzsj(Date azsj) {
		this.azsj = azsj;
	}
	public String getFjdmc() {
		return fjdmc;
	}
	public void setFjdmc(String fjdmc) {
		this.fjdmc = fjdmc;
	}
	@Override
	public String toString() {
		// String concatenation prints unset fields as the text null, and nested beans appear
		// through their own toString.
		return "SbxxbBean [idd=" + idd + ", sbbh=" + sbbh + ", sbyhm=" + sbyhm
				+ ", yhmm=" + yhmm + ", duankou=" + duankou + ", ip=" + ip
				+ ", sbmc=" + sbmc + ", sblx=" + sblx + ", dqxxb=" + dqxxb
				+ ", yeyxxb=" + yeyxxb + ", bjxxb=" + bjxxb + ", status="
				+ status + ", azsj=" + azsj + ", fjdmc=" + fjdmc + "]";
	}

}
