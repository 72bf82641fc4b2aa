/*
 * Plain holder of seventeen fields, seven primitive long and ten String, each with a getter and
 * setter that copy the value straight in or out. The accessors are declared in a different order
 * from the fields, so the field list alone does not show which pairs exist. Unset long fields read
 * 0 and unset String fields read null.
 */
package com.welvorio.zhbb.model;

/**
 * 家校互联--班级信息_老师风采_老师详情/个人资料_返回bean
 */
public class JxtbbcyzsReBean {
    private long re;
    private String de;
    private long idd;
    /**
     * Stored as given; a relative path or full address is neither resolved nor checked here.
     */
    private String zztxpath;//String 	老师头像
    private String zzname;//String 	老师姓名
    private String zzsex;//String 	老师性别
    private String zzbj;//String 	老师班级
    private String path;//String 	交流论坛栏目ID
    private String zpmc;//String 	作品名称
    private long zpt;//int 	作品类型
    /**
     * Primitive long, so a page value never set reads 0, the same as a page explicitly set to 0.
     */
    private long cur;//int 	当前页
    private String zpdes;//String 作品描述 4有权限 3没权限
    private long lx;//int 作品类型
    /**
     * Primitive long, so a missing value reads 0 and looks like a real value of 0.
     */
    private long brcount;//  int 权限
    private long recount;//int 班级人数
    /**
     * Held as text, so the reader must compare strings to tell "0" from an end time, and null
     * means the value was never set at all.
     */
    private String entime;//String 结束时间 0--没结束 非0--结束时间
    private String filepicture;//String 风采详情图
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
    public long getZpt() {
        return zpt;
    }
    public void setZpt(long zpt) {
        this.zpt = zpt;
    }
    public String getZpmc() {
        return zpmc;
    }
    public void setZpmc(String zpmc) {
        this.zpmc = zpmc;
    }
    public String getZzbj() {
        return zzbj;
    }
    public void setZzbj(String zzbj) {
        this.zzbj = zzbj;
    }
    public String getZzname() {
        return zzname;
    }
    public void setZzname(String zzname) {
        this.zzname = zzname;
    }
    public long getCur() {
        return cur;
    }
    public void setCur(long cur) {
        this.cur = cur;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public long getLx() {
        return lx;
    }
    public void setLx(long lx) {
        this.lx = lx;
    }
    public String getZpdes() {
        return zpdes;
    }
    public void setZpdes(String zpdes) {
        this.zpdes = zpdes;
    }
    public long getBrcount() {
        return brcount;
    }
    public void setBrcount(long brcount) {
        this.brcount = brcount;
    }
    public long getRecount() {
        return recount;
    }
    public void setRecount(long recount) {
        this.recount = recount;
    }
    public String getEntime() {
        return entime;
    }
    public void setEntime(String entime) {
        this.entime = entime;
    }
    public String getFilepicture() {
        return filepicture;
    }
    public void setFilepicture(String filepicture) {
        this.filepicture = filepicture;
    }
    public String getZzsex() {
        return zzsex;
    }
    public void setZzsex(String zzsex) {
        this.zzsex = zzsex;
    }
    public String getZztxpath() {
        return zztxpath;
    }
    public void setZztxpath(String zztxpath) {
        this.zztxpath = zztxpath;
    }
    
}
