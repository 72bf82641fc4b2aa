package cn.com.zalrifen.jar.vedio;

/**
 * G.711 A-law decoding to 16-bit linear PCM.
 */
public class G711 {

	/**
	 * 将len个A律字节解码为线性PCM，写入out的前len个位置
	 */
	public static void alaw2linear(byte[] in, short[] out, int len) {
		for (int i = 0; i < len; i++) {
			out[i] = alaw2linear(in[i]);
		}
	}

	private static short alaw2linear(byte alaw) {
		int a = (alaw ^ 0x55) & 0xff;
		int t = (a & 0x0f) << 4;
		int seg = (a & 0x70) >> 4;
		switch (seg) {
		case 0:
			t += 8;
			break;
		case 1:
			t += 0x108;
			break;
		default:
			t += 0x108;
			t <<= seg - 1;
			break;
		}
		return (short) ((a & 0x80) != 0 ? t : -t);
	}
}
