// Stands in for com.gauss.speex.encode.SpeexPlayer of the Android Speex wrapper (libspeex over JNI):
// startPlay() reads an Ogg Speex (.spx) file on a thread of its own, decodes it with JSpeex
// (org.xiph.speex.SpeexDecoder) and plays it through android.media.AudioTrack; stopPlay() stops it.
package com.gauss.speex.encode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

import org.xiph.speex.SpeexDecoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class SpeexPlayer {

	private static final String TAG = "SpeexPlayer";

	private final String fileName;
	private volatile boolean isPlay;

	private SpeexDecoder decoder;
	private AudioTrack track;
	private byte[] pcm;
	private int nframes;

	public SpeexPlayer(String fileName) {
		this.fileName = fileName;
	}

	public void startPlay() {
		isPlay = true;
		new Thread(new Runnable() {
			public void run() {
				try {
					play();
				} catch (IOException e) {
					Log.e(TAG, "playing " + fileName + " failed", e);
				} finally {
					if (track != null) {
						track.release();
					}
				}
			}
		}).start();
	}

	public void stopPlay() {
		isPlay = false;
	}

	/** Reads the Ogg pages, joins their segments into packets and hands each packet on. */
	private void play() throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
		try {
			byte[] header = new byte[27];
			byte[] segment = new byte[255];
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			int packetNo = 0;
			while (isPlay) {
				try {
					in.readFully(header);
				} catch (EOFException e) {
					break;
				}
				byte[] lacing = new byte[header[26] & 0xff];
				in.readFully(lacing);
				for (int i = 0; i < lacing.length && isPlay; i++) {
					int len = lacing[i] & 0xff;
					in.readFully(segment, 0, len);
					packet.write(segment, 0, len);
					if (len < 255) {
						onPacket(packet.toByteArray(), packetNo++);
						packet.reset();
					}
				}
			}
			if (track != null && isPlay) {
				track.stop();
			}
		} finally {
			in.close();
		}
	}

	/** Packet 0 is the Speex header, packet 1 the comment, the rest are audio. */
	private void onPacket(byte[] p, int packetNo) throws IOException {
		if (packetNo == 0) {
			int sampleRate = readInt(p, 36);
			int mode = readInt(p, 40);
			int channels = readInt(p, 48);
			nframes = readInt(p, 64);
			decoder = new SpeexDecoder();
			decoder.init(mode, sampleRate, channels, true);
			pcm = new byte[sampleRate * channels * 4];
			int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
			int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
			track.play();
		} else if (packetNo > 1) {
			decoder.processData(p, 0, p.length);
			for (int i = 1; i < nframes; i++) {
				decoder.processData(false);
			}
			int n = decoder.getProcessedData(pcm, 0);
			track.write(pcm, 0, n);
		}
	}

	private static int readInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}
}
