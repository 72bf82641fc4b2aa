/*
 * Holder of seven fields with pass-through accessors, plus a toString that joins every field into
 * one line.
 */
package com.welvorio.zhbb.model;

/**
 * 登录接口-返回bean
 * 显示码 0 成功; 1成功; 2登录失败; 3 家长 关系没有找到，  4 多个身份选择修改
 *
 */
public class LoginReBean {
    
    private long re;
    private String de;
    /**
     * Primitive int, unlike the long re, so it reads 0 when unset.
     */
    private int rd;
    private long idd;
    private String mc;
    private Integer videotype;  // 视频账号类型：4 与非4 对应不同的视频服务
    /**
     * Typed as Object, so any value can be stored, and readers must cast what they get back.
     */
    private Object content;
    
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
    
    public int getRd() {
        return rd;
    }
    
    public void setRd(int rd) {
        this.rd = rd;
    }
    
    public long getIdd() {
        return idd;
    }
    
    public void setIdd(long idd) {
        this.idd = idd;
    }
    
    public String getMc() {
        return mc;
    }
    
    public void setMc(String mc) {
        this.mc = mc;
    }
    
    public Integer getVideotype() {
        return videotype;
    }
    
    public void setVideotype(Integer videotype) {
        this.videotype = videotype;
    }
    
    public Object getContent() {
        return content;
    }
    
    public void setContent(Object content) {
        this.content = content;
    }
    
    /**
     * Builds the text by string concatenation, which prints null fields as "null" instead of
     * throwing; an empty bean gives LoginReBean [re=0, de=null, rd=0, idd=0, mc=null,
     * videotype=null, content=null].
     */
    @Override
    public String toString() {
        return "LoginReBean [re=" + re + ", de=" + de + ", rd=" + rd + ", idd=" + idd + ", mc=" + mc + ", videotype="
                + videotype + ", content=" + content + "]";
    }
}
