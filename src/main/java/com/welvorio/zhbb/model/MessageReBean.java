/*
 * Holder of eleven fields with pass-through accessors: three primitive long, four boxed (three
 * Long and one Integer) and four String.
 */
package com.welvorio.zhbb.model;

/**
 * 消息中心接口-返回bean
 *
 */
public class MessageReBean {
    
    private long re;
    private String de;
    /**
     * These boxed fields read null until set, unlike re, cur and tlt, which read 0; unboxing them,
     * for example with getSsbj() == someLong, throws NullPointerException on null.
     */
    private Long ssyey;
    private Long ssbj;
    private Long idd;
    private Integer type;
    private String bt;
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    private String fbsj;
    private String nr;
    /**
     * cur and tlt are independent primitive longs, and nothing keeps one within the other.
     */
    private long cur;
    private long tlt;
    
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
    
    public Long getSsyey() {
        return ssyey;
    }
    
    public void setSsyey(Long ssyey) {
        this.ssyey = ssyey;
    }
    
    public Long getSsbj() {
        return ssbj;
    }
    
    public void setSsbj(Long ssbj) {
        this.ssbj = ssbj;
    }
    
    public Long getIdd() {
        return idd;
    }
    
    public void setIdd(Long idd) {
        this.idd = idd;
    }
    
    public Integer getType() {
        return type;
    }
    
    public void setType(Integer type) {
        this.type = type;
    }
    
    public String getBt() {
        return bt;
    }
    
    public void setBt(String bt) {
        this.bt = bt;
    }
    
    public String getFbsj() {
        return fbsj;
    }
    
    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }
    
    public String getNr() {
        return nr;
    }
    
    public void setNr(String nr) {
        this.nr = nr;
    }
    
    public long getCur() {
        return cur;
    }
    
    public void setCur(long cur) {
        this.cur = cur;
    }
    
    public long getTlt() {
        return tlt;
    }
    
    public void setTlt(long tlt) {
        this.tlt = tlt;
    }
}
