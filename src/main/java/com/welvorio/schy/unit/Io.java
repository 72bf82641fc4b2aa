package com.welvorio.schy.unit;

/**
 * 输入检查
 */
public class Io {

	/**
	 * true when every character of str is a digit
	 */
	public static boolean isNumeric(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
