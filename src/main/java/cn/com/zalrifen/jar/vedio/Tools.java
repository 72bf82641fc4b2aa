package cn.com.zalrifen.jar.vedio;

/**
 * Byte helpers for the binary replay requests. Multi-byte values are written little-endian, the
 * order in which the stream header comes back (read in the native order of the device).
 */
public class Tools {

	/**
	 * 整数转为4字节
	 */
	public static byte[] int2Byte(int value) {
		byte[] b = new byte[4];
		b[0] = (byte) value;
		b[1] = (byte) (value >> 8);
		b[2] = (byte) (value >> 16);
		b[3] = (byte) (value >> 24);
		return b;
	}

	/**
	 * 将short写入b的前2个字节，返回b
	 */
	public static byte[] putShort(byte[] b, short s) {
		b[0] = (byte) s;
		b[1] = (byte) (s >> 8);
		return b;
	}

	/**
	 * 按顺序拼接所有字节数组
	 */
	public static byte[] completeAllbyte(byte[][] parts) {
		int len = 0;
		for (int i = 0; i < parts.length; i++) {
			len += parts[i].length;
		}
		byte[] all = new byte[len];
		int pos = 0;
		for (int i = 0; i < parts.length; i++) {
			System.arraycopy(parts[i], 0, all, pos, parts[i].length);
			pos += parts[i].length;
		}
		return all;
	}

	/**
	 * 释放数组引用
	 */
	public static void setByteToNull(byte[][] parts) {
		for (int i = 0; i < parts.length; i++) {
			parts[i] = null;
		}
	}
}
