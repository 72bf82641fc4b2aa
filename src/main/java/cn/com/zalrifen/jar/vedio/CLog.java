package cn.com.zalrifen.jar.vedio;

import android.util.Log;

public class CLog {
	/**
	 * This is off by default, so both methods drop every message until it is set true.
	 */
	public static boolean isPrintLog=false;//版本开发设置为false，不输出log
	
	/**
	 * 调试Log
	 * @param c
	 * @param content
	 */
	public static void LOGE(Class c, String content) {
		if(isPrintLog)
	   	 Log.e(c.getSimpleName(), content);
	}
	
	/**
	 * 调试Log
	 * @param InFoName
	 * @param InFo
	 */
	public static void i(String InFoName, String InFo) {
		if(isPrintLog)
	   	 Log.i(InFoName, InFo);
	}

}
