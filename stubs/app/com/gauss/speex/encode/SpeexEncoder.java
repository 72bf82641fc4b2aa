// Stands in for com.gauss.speex.encode.SpeexEncoder of the Android Speex wrapper (libspeex over JNI):
// encodes 16-bit PCM frames to Speex narrowband with JSpeex (org.xiph.speex.SpeexEncoder) and gives
// each encoded frame to its fileWriter.
package com.gauss.speex.encode;

import java.io.IOException;

public class SpeexEncoder {

	static final int MODE = 0; // narrowband
	static final int SAMPLE_RATE = 8000;
	static final int QUALITY = 8;

	public SpeexWriter fileWriter;

	private final org.xiph.speex.SpeexEncoder speex = new org.xiph.speex.SpeexEncoder();
	private final byte[] processed = new byte[1024];

	public SpeexEncoder(String fileName) {
		speex.init(MODE, QUALITY, SAMPLE_RATE, 1);
		fileWriter = new SpeexWriter(fileName);
	}

	/** Samples per frame (160 for narrowband). */
	int getFrameSize() {
		return speex.getFrameSize();
	}

	void open() throws IOException {
		fileWriter.open(MODE, SAMPLE_RATE, 1);
	}

	void encode(short[] frame) throws IOException {
		speex.processData(frame, 0, frame.length);
		int len = speex.getProcessedData(processed, 0);
		fileWriter.write(processed, len);
	}

	void close() throws IOException {
		fileWriter.close();
	}
}
