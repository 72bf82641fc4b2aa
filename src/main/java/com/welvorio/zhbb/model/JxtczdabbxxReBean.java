/*
 * Holder of seven fields, four primitive long and three String, with getters and setters that
 * store and return values unchanged.
 */
package com.welvorio.zhbb.model;

/**
 * 家校互联---使用手册_常见问题
 */
public class JxtczdabbxxReBean {
    private long re;// int 返回码             0 成功; 1 成功
    private String de;// String 具体描述，失败为错误信息
    private long parentId;// int 家长ID
    /**
     * Primitive long with no range check, so it can hold values outside the trailing comment's
     * list, including 0, which is also what an unset field reads.
     */
    private long sex; // int 家长性别  1 是 男 2 是女
    private long idd;// int 图谱ID
    private String name;// String 图谱名称,家长名称
    /**
     * Stored as given text; nothing here loads or validates it.
     */
    private String photo;// String 家长图片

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

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public long getIdd() {
        return idd;
    }

    public void setIdd(long idd) {
        this.idd = idd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
