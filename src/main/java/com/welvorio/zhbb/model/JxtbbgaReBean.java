/*
 * Holder of seven fields, one primitive long and six String, read and written only through
 * pass-through getters and setters.
 */
package com.welvorio.zhbb.model;

/**
 * 家校互联--班级信息_安全信息/班级信息_考勤旷课_日_返回bean
 */
public class JxtbbgaReBean {
    private long re;//	int 	返回码 0 成功; 1 成功
    private String de;//	String 	具体描述，失败为错误信息
    private String mz;//	String 	名字
    /**
     * The two image fields are independent; setting one leaves the other null.
     */
    private String tps;//	String 	图片1
    private String tpf;//	String 	图片2
    /**
     * Both time fields are raw text with no parsing, so comparing or ordering them needs
     * conversion by the caller, and null means the value was never set.
     */
    private String sxsj;//	String 	上学时间
    private String fxsj;//	String 	放学时间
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
    public String getMz() {
        return mz;
    }
    public void setMz(String mz) {
        this.mz = mz;
    }
    public String getTps() {
        return tps;
    }
    public void setTps(String tps) {
        this.tps = tps;
    }
    public String getTpf() {
        return tpf;
    }
    public void setTpf(String tpf) {
        this.tpf = tpf;
    }
    public String getSxsj() {
        return sxsj;
    }
    public void setSxsj(String sxsj) {
        this.sxsj = sxsj;
    }
    public String getFxsj() {
        return fxsj;
    }
    public void setFxsj(String fxsj) {
        this.fxsj = fxsj;
    }
    
}
