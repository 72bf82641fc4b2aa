package szy.dataserver;

/**
 * What a playing stream hands to its viewer: decoded RGB565 frames, PCM audio, and errors
 * (-4 connect timeout, -3 receive failure, -1 viewer limit reached).
 */
public interface FrameCallback {
    void onVideoFrame(byte[] frame, int length, int width, int height);

    void onAudioFrame(byte[] data, int length, int sampleRate, int bits, int channels);

    void onError(int errorCode);
}
