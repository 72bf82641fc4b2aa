/*
 * Groups shared constants as static members of a final class: integer codes for display and for
 * add, delete, update and query, plus server address strings and a chat host and port.
 */
package com.welvorio.schy.Config;

/*
 * IP相关配置信息
 * */
public final class IpConfig {
	public static final int m_HuayueS = 0;
	public static final int m_HuazhiS = 1;
	public static final int SHOW_PRODUCT_LIST = 100;
	public static final int SHOW_PRODUCT_SIGN = 101;
	/**
	 * 操作方式（添加、删除、更新、查询）
	 */
	public static final int ADD = 200;
	public static final int DELETE = 201;
	public static final int UPDATE = 202;
	public static final int QUERY = 203;
	// 阿里云
	 public static String BUSINESSIP = "http://www.service.example/secret?";
	 public static String businessip = "http://www.service.example/";
	 /**
	  * urlImg copies the value businessip has when the class loads, so assigning businessip later
	  * leaves urlImg unchanged.
	  */
	 public static String urlImg =  businessip;
	 public static String IMAGEIP = "http://www.service.example/";
	// 朗视视频平台登录
	 public static String lsvideoip = "http://video.example/";
	// openfire聊天
	 public static String openfireIP = "www.service.example";
	 public static int openfirePORT = 5222;
}
