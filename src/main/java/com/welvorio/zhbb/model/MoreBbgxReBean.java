/*
 * Holder of five fields, one primitive long and four String, each read and written by a plain
 * getter and setter.
 */
package com.welvorio.zhbb.model;

/**
 * 更多-版本更新接口-返回bean
 *
 */
public class MoreBbgxReBean {
    
    private long re;
    private String de;
    private String path;
    private String mess;
    /**
     * Stored as text, so comparing two values as Strings uses character order, in which "10" sorts
     * before "9".
     */
    private String ver;
    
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
    
    public String getPath() {
        return path;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    
    public String getMess() {
        return mess;
    }
    
    public void setMess(String mess) {
        this.mess = mess;
    }
    
    public String getVer() {
        return ver;
    }
    
    public void setVer(String ver) {
        this.ver = ver;
    }
    
}
