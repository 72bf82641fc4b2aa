/*
 * Holder of three fields, a primitive long and two String, whose getters and setters store and
 * return them as is; an unset long reads 0 and unset strings read null.
 */
package com.welvorio.zhbb.model;

/**
 * 更多-软件介绍详情-返回bean
 */
public class MoreSoftDetailReBean {
    
    private long re;
    private String de;
    private String nr;
    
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
    
    public String getNr() {
        return nr;
    }
    
    public void setNr(String nr) {
        this.nr = nr;
    }
    
}
