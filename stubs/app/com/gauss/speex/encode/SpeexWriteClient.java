// Stands in for com.gauss.speex.encode.SpeexWriteClient of the Android Speex wrapper (libspeex over JNI),
// as the app modified it: writes the Ogg Speex (.spx) file through JSpeex's OggSpeexWriter and tells
// the WriteFinish set by SetWriteFsh when the file is complete.
package com.gauss.speex.encode;

import java.io.IOException;

import org.xiph.speex.OggSpeexWriter;

public class SpeexWriteClient {

	/** Told, with the time in milliseconds, once the .spx file is complete. */
	public interface WriteFinish {
		void endTime(long endTime);
	}

	private OggSpeexWriter writer;
	private WriteFinish writeFinish;

	public void SetWriteFsh(WriteFinish writeFinish) {
		this.writeFinish = writeFinish;
	}

	/** Opens the file and writes the Speex header and comment, one frame per packet. */
	void start(String fileName, int mode, int sampleRate, int channels) throws IOException {
		writer = new OggSpeexWriter(mode, sampleRate, channels, 1, false);
		writer.open(fileName);
		writer.writeHeader("Encoded with: " + org.xiph.speex.SpeexEncoder.VERSION);
	}

	void writePacket(byte[] data, int len) throws IOException {
		writer.writePacket(data, 0, len);
	}

	/** Flushes the last page, closes the file and tells the listener. */
	void stop() throws IOException {
		writer.close();
		if (writeFinish != null) {
			writeFinish.endTime(System.currentTimeMillis());
		}
	}
}
