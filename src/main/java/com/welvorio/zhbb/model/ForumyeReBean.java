/*
 * Mutable data holder with fifteen private fields, each exposed through a getter and setter pair
 * that reads or writes the field directly with no validation or conversion. Eight fields are
 * primitive long and seven are String, so a freshly built instance reports 0 for every numeric
 * field and null for every text field until something sets them. The class declares no
 * constructor, so only the implicit no-argument one exists, and it does not implement
 * Serializable.
 */
package com.welvorio.zhbb.model;

/**
 * 论坛页接口-返回bean
 *
 */
public class ForumyeReBean {
    
    /**
     * Primitive long, so an instance whose value was never set reads 0, and a caller cannot tell
     * an absent value from an explicit zero.
     */
    private long re;
    private String de;
    private long idd;
    private String yhbh;
    private String yhmc;
    private String bt;
    private String nr;
    private String tpdz;
    private long lx;
    private String rq;
    private long llcs;
    private long hfcs;
    private long useridd;
    private long cur;
    private long zt;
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
    public String getBt() {
        return bt;
    }
    public void setBt(String bt) {
        this.bt = bt;
    }
    public String getNr() {
        return nr;
    }
    public void setNr(String nr) {
        this.nr = nr;
    }
    public String getTpdz() {
        return tpdz;
    }
    public void setTpdz(String tpdz) {
        this.tpdz = tpdz;
    }
    public long getLx() {
        return lx;
    }
    public void setLx(long lx) {
        this.lx = lx;
    }
    public String getRq() {
        return rq;
    }
    public void setRq(String rq) {
        this.rq = rq;
    }
    public long getLlcs() {
        return llcs;
    }
    public void setLlcs(long llcs) {
        this.llcs = llcs;
    }
    public long getHfcs() {
        return hfcs;
    }
    public void setHfcs(long hfcs) {
        this.hfcs = hfcs;
    }
    public long getUseridd() {
        return useridd;
    }
    public void setUseridd(long useridd) {
        this.useridd = useridd;
    }
    public long getCur() {
        return cur;
    }
    public void setCur(long cur) {
        this.cur = cur;
    }
    public long getZt() {
        return zt;
    }
    public void setZt(long zt) {
        this.zt = zt;
    }
}
