/*
 * Turns a parameter map into a query-style string; constructSendData returns whatever
 * dealHashMapData builds.
 */
package com.welvorio.schy.business;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class BusinessData {
	private static final String m_tag = "BusinessData";
	/**
	 * 请求数据HashMap转成String
	 */
	public static String dealHashMapData(HashMap<String, String> sendData)
	{
		// Every pair ends in '&', so {a=1} gives "a=1&" and an empty map gives "". Order follows
		// HashMap iteration, values are not URL-encoded, and a null value appears as "null".
		String result = "";
		String value;
		Iterator<String> itor;
		String key;
		
		Set<String> mapSet = sendData.keySet();
		itor = mapSet.iterator();
		while (itor.hasNext())
		{
			key = itor.next();
			value = sendData.get(key);
			result += key;
			result += "=";
			result += value;
			result += "&";
		}
		return result;
	}	
	
	/**
	 * 构建请求数据
	 */
	public static String constructSendData(HashMap<String, String> input)
	{
		String data;
		
		data = dealHashMapData(input);
		
		return data;
	}		

}
