/*
 * Holds one record of String fields, two Date fields, two Integer fields, an int, location fields
 * and a nested DqxxbBean. It is Serializable, so instances can be written through Java object
 * serialization. Accessors store and return values as passed, and toString prints every field
 * except dqxxb.
 */
package com.welvorio.zhbb.model;

import java.io.Serializable;
import java.util.Date;

public class YeyxxbBean implements Serializable{

	/**
	 * Serialized forms carry this number; if it changes, data written under the old number fails
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * idd and shzt are Integer and may be null, while yhtps is a primitive int that reads 0 when
	 * unset.
	 */
	private Integer idd;
	private String mc;
	private String dqbh;
	private String dqmc;
	private String lxdh;
	private String fzr;
	private String js;
	private String tp;
	private String xxjs;
	private int yhtps;
	private String zcyh;
	/**
	 * The Date setters store the reference itself and the getters return it, so a caller that
	 * mutates the Date afterwards also changes this bean's value.
	 */
	private Date zcrq;
	private String shyh;
	private Date shsj;
	private String yyzz; 
	private Integer shzt; 
	private String provience;
	private String city; 
	private String area; 
	private String yeydz; 
	private String yeyjc; 
	/**
	 * When non-null, this referenced object is serialized along with the bean, and writing fails
	 * with NotSerializableException unless its class is serializable.
	 */
	private DqxxbBean dqxxb; 
	
	public Integer getIdd() {
		return idd;
	}
	public void setIdd(Integer idd) {
		this.idd = idd;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getDqbh() {
		return dqbh;
	}
	public void setDqbh(String dqbh) {
		this.dqbh = dqbh;
	}
	public void setDqxxb(DqxxbBean dqxxb) {
		this.dqxxb = dqxxb;
	}
	public DqxxbBean getDqxxb() {
		return dqxxb;
	}
	public String getDqmc() {
		return dqmc;
	}
	public void setDqmc(String dqmc) {
		this.dqmc = dqmc;
	}
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	public String getFzr() {
		return fzr;
	}
	public void setFzr(String fzr) {
		this.fzr = fzr;
	}
	public String getJs() {
		return js;
	}
	public void setJs(String js) {
		this.js = js;
	}
	public String getTp() {
		return tp;
	}
	public void setTp(String tp) {
		this.tp = tp;
	}
	public String getXxjs() {
		return xxjs;
	}
	public void setXxjs(String xxjs) {
		this.xxjs = xxjs;
	}
	public int getYhtps() {
		return yhtps;
	}
	public void setYhtps(int yhtps) {
		this.yhtps = yhtps;
	}
	public String getZcyh() {
		return zcyh;
	}
	public void setZcyh(String zcyh) {
		this.zcyh = zcyh;
	}
	public Date getZcrq() {
		return zcrq;
	}
	public void setZcrq(Date zcrq) {
		this.zcrq = zcrq;
	}
	public String getShyh() {
		return shyh;
	}
	public void setShyh(String shyh) {
		this.shyh = shyh;
	}
	public Date getShsj() {
		return shsj;
	}
	public void setShsj(Date shsj) {
		this.shsj = shsj;
	}
	public String getYyzz() {
		return yyzz;
	}
	public void setYyzz(String yyzz) {
		this.yyzz = yyzz;
	}
	public Integer getShzt() {
		return shzt;
	}
	public void setShzt(Integer shzt) {
		this.shzt = shzt;
	}
	public String getProvience() {
		return provience;
	}
	public void setProvience(String provience) {
		this.provience = provience;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * Static accessor for the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getYeyjc() {
		return yeyjc;
	}

	public void setYeyjc(String yeyjc) {
		this.yeyjc = yeyjc;
	}

	public String getYeydz() {
		return yeydz;
	}

	public void setYeydz(String yeydz) {
		this.yeydz = yeydz;
	}

	@Override
	public String toString() {
		// Fields are concatenated directly, so null values appear as the text "null" and the Date
		// fields are rendered with Date.toString.
		return "YeyxxbBean [idd=" + idd + ", mc=" + mc + ", dqbh=" + dqbh
				+ ", dqmc=" + dqmc + ", lxdh=" + lxdh + ", fzr=" + fzr
				+ ", js=" + js + ", tp=" + tp + ", xxjs=" + xxjs + ", yhtps="
				+ yhtps + ", zcyh=" + zcyh + ", zcrq=" + zcrq + ", shyh="
				+ shyh + ", shsj=" + shsj + ", yyzz=" + yyzz + ", shzt=" + shzt
				+ ", provience=" + provience + ", city=" + city + ", area="
				+ area + ", yeydz=" + yeydz+", yeyjc="+yeyjc+" ]";
	}
	
	
}
