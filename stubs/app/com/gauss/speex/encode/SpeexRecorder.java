// Stands in for com.gauss.speex.encode.SpeexRecorder of the Android Speex wrapper (libspeex over JNI),
// as the app modified it (getBeginTime, the public encoder field): run on a thread of its own, it
// records the microphone through android.media.AudioRecord (8 kHz, mono, 16-bit) from
// setRecording(true) until setRecording(false) and writes an Ogg Speex file with JSpeex.
package com.gauss.speex.encode;

import java.io.IOException;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class SpeexRecorder implements Runnable {

	private static final String TAG = "SpeexRecorder";

	public SpeexEncoder encoder;

	private final Object mutex = new Object();
	private volatile boolean isRecording;
	private boolean told;
	private volatile long beginTime;

	public SpeexRecorder(String fileName) {
		encoder = new SpeexEncoder(fileName);
	}

	public void setRecording(boolean isRecording) {
		synchronized (mutex) {
			this.isRecording = isRecording;
			told = true;
			mutex.notifyAll();
		}
	}

	/** When the microphone started, in milliseconds. */
	public long getBeginTime() {
		return beginTime;
	}

	public void run() {
		// The callers start the thread first and then call setRecording(true).
		synchronized (mutex) {
			while (!told) {
				try {
					mutex.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		int frameSize = encoder.getFrameSize();
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SpeexEncoder.SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), frameSize * 2);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SpeexEncoder.SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		try {
			encoder.open();
			short[] frame = new short[frameSize];
			int got = 0;
			record.startRecording();
			beginTime = System.currentTimeMillis();
			while (isRecording) {
				int n = record.read(frame, got, frameSize - got);
				if (n > 0) {
					got += n;
				}
				if (got == frameSize) {
					encoder.encode(frame);
					got = 0;
				}
			}
			record.stop();
			encoder.close();
		} catch (IOException e) {
			Log.e(TAG, "writing the speex file failed", e);
		} finally {
			record.release();
		}
	}
}
