// Stands in for com.gauss.speex.encode.SpeexWriter of the Android Speex wrapper (libspeex over JNI):
// the encoder's file writer, which hands the encoded packets to its SpeexWriteClient. The callers reach
// that client as recorder.encoder.fileWriter.client.
package com.gauss.speex.encode;

import java.io.IOException;

public class SpeexWriter {

	public SpeexWriteClient client = new SpeexWriteClient();

	private final String fileName;

	public SpeexWriter(String fileName) {
		this.fileName = fileName;
	}

	void open(int mode, int sampleRate, int channels) throws IOException {
		client.start(fileName, mode, sampleRate, channels);
	}

	void write(byte[] data, int len) throws IOException {
		client.writePacket(data, len);
	}

	void close() throws IOException {
		client.stop();
	}
}
