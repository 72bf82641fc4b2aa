/*
 * Static holder for one device's address, port, id and code fields, shared process-wide.
 */
package com.welvorio.zhbb.zxsp;

public class DeviceInfo {
	public static String ip;
	public static String id;
	public static String port;
	public static String code;
	public static String acode;
}
