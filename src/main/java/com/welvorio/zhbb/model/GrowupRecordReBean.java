/*
 * Serializable holder of eight fields with plain getters and setters and no logic of its own; it
 * mixes a primitive long with boxed Integer, String and Map<String, Object> fields, so only re has
 * a non-null default.
 */
package com.welvorio.zhbb.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 成长记录接口-返回bean
 *
 */
public class GrowupRecordReBean implements Serializable {
    
    /**
     * Fixed at 1L, so serialized data stays readable while it is unchanged; if fields are added or
     * removed without changing it, the missing ones silently take their defaults on reading.
     */
    private static final long serialVersionUID = 1L;
    
    private long re;
    private String de;
    private String babyName;
    private Integer babyIdd;
    private String babyPhoto;
    /**
     * The setters store the given map reference itself, so later changes to the caller's map show
     * through this bean; serializing the bean also throws NotSerializableException if a map or any
     * value in it is not serializable.
     */
    private Map<String, Object> homeState;
    private Map<String, Object> schoolState;
    private String comment;
    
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
    
    public Integer getBabyIdd() {
        return babyIdd;
    }
    
    public void setBabyIdd(Integer babyIdd) {
        this.babyIdd = babyIdd;
    }
    
    public String getBabyName() {
        return babyName;
    }
    
    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }
    
    public Map<String, Object> getHomeState() {
        return homeState;
    }
    
    public void setHomeState(Map<String, Object> homeState) {
        this.homeState = homeState;
    }
    
    public Map<String, Object> getSchoolState() {
        return schoolState;
    }
    
    public void setSchoolState(Map<String, Object> schoolState) {
        this.schoolState = schoolState;
    }
    
    public String getBabyPhoto() {
        return babyPhoto;
    }
    
    public void setBabyPhoto(String babyPhoto) {
        this.babyPhoto = babyPhoto;
    }
    
    public String getComment() {
        return comment;
    }
    
    public void setComment(String comment) {
        this.comment = comment;
    }
    
}
