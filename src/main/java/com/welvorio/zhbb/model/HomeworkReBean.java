/*
 * Serializable holder of six fields, each read and written through a getter and setter with no
 * checks.
 */
package com.welvorio.zhbb.model;

import java.io.Serializable;

/**
 * 家校互联-作业圈返回bean
 */
public class HomeworkReBean implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private long re;
    private String de;
    /**
     * Boxed Long, unlike the primitive re, so it stays null until set and getIdd can return null;
     * unboxing that result into a long throws NullPointerException.
     */
    private Long idd;
    private String publishman;
    private String homework;
    /**
     * Kept as a String, so any date or time format is whatever the setter was given; nothing here
     * parses it.
     */
    private String time;
    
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
    
    public Long getIdd() {
        return idd;
    }
    
    public void setIdd(Long idd) {
        this.idd = idd;
    }
    
    public String getPublishman() {
        return publishman;
    }
    
    public void setPublishman(String publishman) {
        this.publishman = publishman;
    }
    
    public String getHomework() {
        return homework;
    }
    
    public void setHomework(String homework) {
        this.homework = homework;
    }
    
    public String getTime() {
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
}
