/*
 * Holds two scalar values, an int and a list of DeviceInfo_szy objects together with one
 * LsYhxxBean, each behind a getter/setter pair that stores and returns the reference as given. It
 * implements Serializable with a fixed version number, so serialization succeeds only if the held
 * list and nested objects are serializable or null.
 */
package com.welvorio.zhbb.model;

import com.welvorio.zhbb.model.LS.DeviceInfo_szy;
import com.welvorio.zhbb.model.LS.LsYhxxBean;

import java.io.Serializable;
import java.util.List;

public class ZxsplbLsReBean  implements Serializable {
	/**
	 * Fixed at 1, so older serialized forms still match until this number is changed by hand.
	 */
	private static final long serialVersionUID = 1L;

	private long re;
	
	private String de;
	
	private int lx;
	
	/**
	 * Declared with no access modifier, so classes in the same package can read or replace this
	 * field directly without going through the setter.
	 */
	List<DeviceInfo_szy>  device_szy;
	
	LsYhxxBean lsYhxxBean;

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

	public int getLx() {
		return lx;
	}

	public void setLx(int lx) {
		this.lx = lx;
	}

	public List<DeviceInfo_szy> getDevice_szy() {
		return device_szy;
	}

	public void setDevice_szy(List<DeviceInfo_szy> device_szy) {
		this.device_szy = device_szy;
	}

	public LsYhxxBean getLsYhxxBean() {
		return lsYhxxBean;
	}

	public void setLsYhxxBean(LsYhxxBean lsYhxxBean) {
		this.lsYhxxBean = lsYhxxBean;
	}

	@Override
	public String toString() {
		// The list prints through its own toString, which formats each element in turn. A null
		// list or bean prints as "null".
		return "ZxsplbLsReBean [re=" + re + ", de=" + de + ", lx=" + lx
				+ ", device_szy=" + device_szy + ", lsYhxxBean="
				+ lsYhxxBean + "]";
	}

	
	

	
	
	
	
}
