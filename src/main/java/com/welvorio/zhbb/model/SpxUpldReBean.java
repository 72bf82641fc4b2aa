package com.welvorio.zhbb.model;

/**
 * 说评语-上传语音-返回bean
 */
public class SpxUpldReBean {
    
    /**
     * The fields are public and have no accessors. ParseVoiceUplodSta writes them directly.
     */
    public long re; // 		int 	返回码 0 成功; 1成功
    public String de; // String 	具体描述，失败为错误信息
    public String idd; // 	String 	语音地址
    public String rand; // 	String 	语音名称
    
}
