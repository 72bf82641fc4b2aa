/*
 * Holder of fourteen fields with pass-through getters and setters: five _pic fields, five text
 * fields sharing their prefixes, a boxed Integer, a String identifier, and the re and de pair.
 */
package com.welvorio.zhbb.model;

/**
 * 家校互联-班级信息-食谱 返回bean
 *
 */
public class JxtbbspReBean {
    
    private long re;//	int			返回码 0 成功; 1 成功
    private String de;//	String			具体描述，失败为错误信息
    
    private String zc_pic;//	String			早餐图片
    private String zd_pic;//	String			中餐图片
    private String wc_pic;//	String			晚餐图片
    private String wd_pic;//	String			点心图片
    private String wf_pic;//	String			水果图片
    /**
     * Nothing links each text field to its _pic counterpart, so either can be set without the
     * other.
     */
    private String zc;
    private String zd;
    private String wc;
    private String wd;
    private String wf;
    /**
     * Boxed Integer, so it reads null when unset, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer xq;
    /**
     * A String here, while other beans in this package hold idd as long or Long, so values cannot
     * move between them without conversion.
     */
    private String idd;
    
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
    
    public Integer getXq() {
        return xq;
    }
    
    public void setXq(Integer xq) {
        this.xq = xq;
    }
    
    public String getZc() {
        return zc;
    }
    
    public void setZc(String zc) {
        this.zc = zc;
    }
    
    public String getZd() {
        return zd;
    }
    
    public void setZd(String zd) {
        this.zd = zd;
    }
    
    public String getWc() {
        return wc;
    }
    
    public void setWc(String wc) {
        this.wc = wc;
    }
    
    public String getWd() {
        return wd;
    }
    
    public void setWd(String wd) {
        this.wd = wd;
    }
    
    public String getWf() {
        return wf;
    }
    
    public void setWf(String wf) {
        this.wf = wf;
    }
    
    public String getIdd() {
        return idd;
    }
    
    public void setIdd(String idd) {
        this.idd = idd;
    }
    
    /**
     * The accessor names keep the underscore, so JavaBeans introspection sees a property named
     * zc_pic rather than a camel-case name.
     */
    public String getZc_pic() {
        return zc_pic;
    }
    
    public void setZc_pic(String zc_pic) {
        this.zc_pic = zc_pic;
    }
    
    public String getZd_pic() {
        return zd_pic;
    }
    
    public void setZd_pic(String zd_pic) {
        this.zd_pic = zd_pic;
    }
    
    public String getWc_pic() {
        return wc_pic;
    }
    
    public void setWc_pic(String wc_pic) {
        this.wc_pic = wc_pic;
    }
    
    public String getWd_pic() {
        return wd_pic;
    }
    
    public void setWd_pic(String wd_pic) {
        this.wd_pic = wd_pic;
    }
    
    public String getWf_pic() {
        return wf_pic;
    }
    
    public void setWf_pic(String wf_pic) {
        this.wf_pic = wf_pic;
    }
    
}
