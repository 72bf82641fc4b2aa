/*
 * Plain holder of twelve fields with direct getters and setters; it adds no parsing or checks, so
 * any rule in the trailing field comments is kept only by whoever fills the bean.
 */
package com.welvorio.zhbb.model;

/**
 * 家校互联--班级信息_班级成绩列表_返回bean
 */
public class JxtbbcjReBean {
    private long re;//  int 	返回码 0成功 1成功 非0失败
    private String de;//      String	0成功 1成功 非0失败
    private String mz;//      String 	考试名称
    /**
     * A float holds about seven significant decimal digits, so 89.5 is stored exactly but 89.15 is
     * stored only approximately, and widening it to double exposes the rounding error.
     */
    private float tw;//	float 	语文成绩
    private String bz;//	String 	备注
    private String jy;//	String 	家园互动
    /**
     * The status codes in the trailing comment arrive as text, and the setter accepts any String,
     * not only those codes.
     */
    private String stzt;//	String 	身体状态 3:正常 5:转学 6:退学 7:休学 8:旷课 9:请假 10:结束
    private long idd;//	int 	主键ID
    private String photo;//	String 	头像
    private String name;//	String 	姓名
    /**
     * A String rather than a number, so no arithmetic or range check happens here; a caller that
     * needs a number must parse it and handle malformed text.
     */
    private String temperature;//	String 	刷卡温度
    private long parentId;//  int  家长ID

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

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public float getTw() {
        return tw;
    }

    public void setTw(float tw) {
        this.tw = tw;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getJy() {
        return jy;
    }

    public void setJy(String jy) {
        this.jy = jy;
    }

    public String getStzt() {
        return stzt;
    }

    public void setStzt(String stzt) {
        this.stzt = stzt;
    }

    public long getIdd() {
        return idd;
    }

    public void setIdd(long idd) {
        this.idd = idd;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }


    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
