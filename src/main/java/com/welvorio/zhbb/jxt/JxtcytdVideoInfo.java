/*
 * Plain data holder with a long id and eight String fields, each read and written through a getter
 * and setter with no checks or logic.
 */
package com.welvorio.zhbb.jxt;

public class JxtcytdVideoInfo {
	private long cyidd;
	private String zplj;
	private String txlj;
	/**
	 * The counts are kept as Strings, so any arithmetic on them needs parsing first.
	 */
	private String recount;
	private String brcount;
	private String sex;
	private String bj;
	private String zpmc;
	private String author_name;
	
	public String getAuthor_name() {
		return author_name;
	}
	public void setAuthor_name(String author_name){
		this.author_name=author_name;
	}
	public String getZpmc() {
		return zpmc;
	}
	public void setZpmc(String zpmc){
		this.zpmc=zpmc;
		
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex){
		this.sex=sex;
		
	}
	public String getBj() {
		return bj;
	}
	public void setBj(String bj){
		this.bj=bj;
	}
	public long getCyidd() {
		return cyidd;
	}
	public void setCyidd(long cyidd) {
		this.cyidd = cyidd;
	}
	public String getZplj() {
		return zplj;
	}
	public void setZplj(String zplj) {
		this.zplj = zplj;
	}
	public String getTxlj() {
		return txlj;
	}
	public void setTxlj(String txlj) {
		this.txlj = txlj;
	}
	public String getRecount() {
		return recount;
	}
	public void setRecount(String recount) {
		this.recount = recount;
	}
	public String getBrcount() {
		return brcount;
	}
	public void setBrcount(String drcount){
		this.brcount=drcount;
	}
	
	
}
