/*
 * Holds one record of numeric ids, a name, text fields and two pairs of status and time values, as
 * a plain bean with no logic. Each getter returns exactly what its setter last stored.
 */
package com.welvorio.zhbb.model;

public class TeacherOnoffReBean {
/**
 * The numeric fields are primitive long, so a record built without calling their setters reads 0
 * rather than null.
 */
private long re;

private String de;

private long idd;

private long  belongclassid;

private long  belongschoolid;

/**
 * comestatus pairs with cometime and gostatus with gotime. The status is numeric, but the time is
 * kept as an unparsed String.
 */
private long  comestatus;

private String cometime;

private long  gostatus;

private String gotime;

private String name;

private String sb;

private String xb;//性别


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

public long getIdd() {
	return idd;
}

public void setIdd(long idd) {
	this.idd = idd;
}

public long getBelongclassid() {
	return belongclassid;
}

public void setBelongclassid(long belongclassid) {
	this.belongclassid = belongclassid;
}

public long getBelongschoolid() {
	return belongschoolid;
}

public void setBelongschoolid(long belongschoolid) {
	this.belongschoolid = belongschoolid;
}

public long getComestatus() {
	return comestatus;
}

public void setComestatus(long comestatus) {
	this.comestatus = comestatus;
}

public String getCometime() {
	return cometime;
}

public void setCometime(String cometime) {
	this.cometime = cometime;
}

public long getGostatus() {
	return gostatus;
}

public void setGostatus(long gostatus) {
	this.gostatus = gostatus;
}

public String getGotime() {
	return gotime;
}

public void setGotime(String gotime) {
	this.gotime = gotime;
}


public String getName() {
	return name;
}

public void setName(String name) {
	this.name = name;
}

public String getSb() {
	return sb;
}

public void setSb(String sb) {
	this.sb = sb;
}

public String getXb() {
	return xb;
}

public void setXb(String xb) {
	this.xb = xb;
}




}
