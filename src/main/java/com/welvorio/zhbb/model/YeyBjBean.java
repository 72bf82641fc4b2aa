/*
 * Stores a small record of two String fields, a description string, and two long values that
 * default to 0. Its accessors copy values in and out without conversion.
 */
package com.welvorio.zhbb.model;

public class YeyBjBean {
    private String de;
    private String bjmc;
    private long idd;
    private long  re;
    private String bjbh;
	public String getDe() {
		return de;
	}
	public void setDe(String de) {
		this.de = de;
	}
	public String getBjmc() {
		return bjmc;
	}
	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}
	public String getBjbh() {
		return bjbh;
	}
	public void setBjbh(String bjbh) {
		this.bjbh = bjbh;
	}
	public long getRe() {
		return re;
	}
	public void setRe(long re) {
		this.re = re;
	}
	public long getIdd() {
		return idd;
	}
	public void setIdd(long idd) {
		this.idd = idd;
	}
	
    
    
}
