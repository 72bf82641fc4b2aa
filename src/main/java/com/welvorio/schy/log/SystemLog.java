package com.welvorio.schy.log;

import android.util.Log;

/**
 * 日志输出: levels are android.util.Log's (VERBOSE 2 .. ASSERT 7); a message below LEVEL is dropped.
 */
public class SystemLog {
	public static int LEVEL = Log.VERBOSE;

	public static void Log(int level, String tag, String msg) {
		if (level < LEVEL) {
			return;
		}
		Log.println(Math.min(Math.max(level, Log.VERBOSE), Log.ASSERT), tag, msg == null ? "null" : msg);
	}
}
