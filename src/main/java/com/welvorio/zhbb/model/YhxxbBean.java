/*
 * Carries one record of plain values, Date values and nested beans (DqxxbBean, YeyxxbBean,
 * BjxxbBean, BabybBean), each exposed through a getter/setter pair that stores and returns the
 * reference as given. The class implements Serializable with a fixed version number. Writing an
 * instance out therefore works only if each nested bean it holds is itself serializable or null.
 * Boxed fields such as idd, yhxb, yeybh and yhzhye can be null, while the int fields read 0 when
 * unset.
 */
package com.welvorio.zhbb.model;

import java.io.Serializable;
import java.util.Date;

public class YhxxbBean implements Serializable {
	/**
	 * Fixed at 1, so serialized forms stay compatible across field changes unless this number is
	 * changed by hand.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so it is null on a fresh instance rather than 0.
	 */
	private Long idd;
	private String yhbh;
	private String yhmc;
	private String yhxm;
	private String yhsfz;
	private String lxdh;
	/**
	 * Nested beans are held by reference: changes made through the getter's result change this
	 * record too.
	 */
	private DqxxbBean dqxxb;
	private YeyxxbBean yeyxxb;
	private String dlmm;
	/**
	 * java.util.Date is mutable and the accessors neither copy nor wrap it. Whoever holds the
	 * returned Date can alter the value stored here.
	 */
	private Date jfrq;
	private String yhyx;
	private String yhdz;
	private int status;
	private Date logintime;
	private int txxsj;
	private String sessionid;
	private int yhdj;
	private int yhlx;
	private Date fwzzrq;
	private String txmc;
	/**
	 * Boxed, so it can be null. Code that unboxes it into an int throws NullPointerException when
	 * it was never set.
	 */
	private Integer yhxb;
	private int yhtps;
	private Integer yeybh;// 幼儿园id
	
	private String yeymc;// 幼儿园名称
	private BjxxbBean bjxxb;
	/**
	 * Boxed Double, null until set. Arithmetic on the getter's result without a null check throws
	 * NullPointerException on unboxing.
	 */
	private Double yhzhye ;// 用户余额
	
	private String yhjj;//用户简介
	private Integer yhjh;//用户解绑
	
	private String dqbh;
	
	private BabybBean babyb;
	
	private Integer spsqzt;
	
	public BabybBean getBabyb() {
		return babyb;
	}
	public void setBabyb(BabybBean babyb) {
		this.babyb = babyb;
	}
	public Double getYhzhye()
	{
		return yhzhye;
	}
	public void setYhzhye(Double yhzhye)
	{
		this.yhzhye = yhzhye;
	}
	public String getYeymc()
	{
		return yeymc;
	}
	public void setYeymc(String yeymc)
	{
		this.yeymc = yeymc;
	}
	public Long getIdd() {
		return idd;
	}
	public void setIdd(Long idd) {
		this.idd = idd;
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
	public String getYhxm() {
		return yhxm;
	}
	public void setYhxm(String yhxm) {
		this.yhxm = yhxm;
	}
	public String getYhsfz() {
		return yhsfz;
	}
	public void setYhsfz(String yhsfz) {
		this.yhsfz = yhsfz;
	}
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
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
	public String getDlmm() {
		return dlmm;
	}
	public void setDlmm(String dlmm) {
		this.dlmm = dlmm;
	}
	public Date getJfrq() {
		return jfrq;
	}
	public void setJfrq(Date jfrq) {
		this.jfrq = jfrq;
	}
	public String getYhyx() {
		return yhyx;
	}
	public void setYhyx(String yhyx) {
		this.yhyx = yhyx;
	}
	public String getYhdz() {
		return yhdz;
	}
	public void setYhdz(String yhdz) {
		this.yhdz = yhdz;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Date getLogintime() {
		return logintime;
	}
	public void setLogintime(Date logintime) {
		this.logintime = logintime;
	}
	public int getTxxsj() {
		return txxsj;
	}
	public void setTxxsj(int txxsj) {
		this.txxsj = txxsj;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public int getYhdj() {
		return yhdj;
	}
	public void setYhdj(int yhdj) {
		this.yhdj = yhdj;
	}
	public int getYhlx() {
		return yhlx;
	}
	public void setYhlx(int yhlx) {
		this.yhlx = yhlx;
	}
	public Date getFwzzrq() {
		return fwzzrq;
	}
	public void setFwzzrq(Date fwzzrq) {
		this.fwzzrq = fwzzrq;
	}
	public String getTxmc() {
		return txmc;
	}
	public void setTxmc(String txmc) {
		this.txmc = txmc;
	}
	public Integer getYhxb() {
		return yhxb;
	}
	public void setYhxb(Integer yhxb) {
		this.yhxb = yhxb;
	}
	public int getYhtps() {
		return yhtps;
	}
	public void setYhtps(int yhtps) {
		this.yhtps = yhtps;
	}
	public BjxxbBean getBjxxb() {
		return bjxxb;
	}
	public void setBjxxb(BjxxbBean bjxxb) {
		this.bjxxb = bjxxb;
	}
	public String getYhjj() {
		return yhjj;
	}
	public void setYhjj(String yhjj) {
		this.yhjj = yhjj;
	}
	public Integer getYhjh() {
		return yhjh;
	}
	public void setYhjh(Integer yhjh) {
		this.yhjh = yhjh;
	}
	
	public String getDqbh(){
		return dqbh;
	}
	public void setDqbh(String dqbh){
		this.dqbh=dqbh;
	}
	public void setYeybh(Integer yeybh){
		this.yeybh = yeybh;
	}
	public Integer getYeybh(){
		return yeybh;
	}
	/**
	 * Static accessor for the serialization constant. It returns 1 whatever instance state exists.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
	public Integer getSpsqzt() {
		return spsqzt;
	}
	public void setSpsqzt(Integer spsqzt) {
		this.spsqzt = spsqzt;
	}
	@Override
	public String toString() {
		// Joins most fields with string concatenation, which prints null references as "null",
		// nested beans through their own toString and Date values through Date.toString. It leaves
		// out yeybh, yhzhye, dqbh, babyb and spsqzt, so those never appear in its output.
		return "YhxxbBean [idd=" + idd + ", yhbh=" + yhbh + ", yhmc=" + yhmc
				+ ", yhxm=" + yhxm + ", yhsfz=" + yhsfz + ", lxdh=" + lxdh
				+ ", dqxxb=" + dqxxb + ", yeyxxb=" + yeyxxb + ", dlmm=" + dlmm
				+ ", jfrq=" + jfrq + ", yhyx=" + yhyx + ", yhdz=" + yhdz
				+ ", status=" + status + ", logintime=" + logintime + ", txxsj="
				+ txxsj + ", sessionid=" + sessionid + ", yhdj=" + yhdj
				+ ", yhlx=" + yhlx + ", fwzzrq=" + fwzzrq + ", txmc=" + txmc
				+ ", yhxb=" + yhxb + ", yhtps=" + yhtps + ", yeymc=" + yeymc
				+ ", bjxxb=" + bjxxb + ", yhjj=" + yhjj + ", yhjh=" + yhjh
				+ "]";
	}
	

	

	
	
}
