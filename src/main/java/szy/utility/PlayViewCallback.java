/*
 * Receives decoded video, audio and errors from the stream and applies them to its PlayView by
 * writing the view's fields directly. Video frames are copied into an RGB_565 bitmap and redrawn.
 * Audio is written to an AudioTrack built for the current format. Errors are mapped to
 * PlayListener codes and end playback through Stop.
 */
package szy.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

import szy.dataserver.FrameCallback;

final class PlayViewCallback implements FrameCallback {
    private PlayView view;

    PlayViewCallback(PlayView view) {
        this.view = view;
    }

    /**
     * frame must hold width*height*2 bytes, two per RGB_565 pixel.
     */
    public final void onVideoFrame(byte[] frame, int length, int width, int height) {
        // Any size change, including the first frame after Stop when the stored size is zero,
        // rebuilds matrix and bitmap. Example: 640x480 into an 800x600 view scales by 1.25 both
        // ways.
        if (width != this.view.videoWidth || height != this.view.videoHeight) {
            //首次收到画面或分辨率变化时通知播放成功
            if (this.view.playListener != null) {
                this.view.playListener.infoCallback(PlayView.PLAY_VIDEO_SUCCESS, "视频播放成功");
            }

            this.view.videoWidth = width;
            this.view.videoHeight = height;
            this.view.matrix = null;
            this.view.matrix = new Matrix();
            float scaleX = (float)this.view.viewWidth / (float)width;
            float scaleY = (float)this.view.viewHeight / (float)height;
            this.view.matrix.postScale(scaleX, scaleY);
            this.view.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }

        this.view.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame, 0, length));
        this.view.postInvalidate();
    }

    /**
     * Any exception, including a failed track creation, is caught, and that chunk of audio is
     * lost.
     */
    public final void onAudioFrame(byte[] data, int length, int sampleRate, int bits, int channels) {
        try {
            if (sampleRate != this.view.audioSampleRate || bits != this.view.audioChannels || channels != this.view.audioBits) {
                this.view.audioSampleRate = sampleRate;
                this.view.audioChannels = bits;
                this.view.audioBits = channels;
                if (this.view.audioTrack != null) {
                    try {
                        this.view.audioTrack.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    this.view.audioTrack.release();
                    this.view.audioTrack = null;
                }

                // Raw AudioFormat values: 2 is 16-bit PCM and 3 is 8-bit PCM; 4 and 12 below are
                // mono and stereo output.
                int audioFormat = 3;
                if (bits == 16) {
                    audioFormat = 2;
                }

                int channelConfig;
                if (channels == 1) {
                    channelConfig = 4;
                } else {
                    channelConfig = 12;
                }

                int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                // Stream type 3 is the music stream and mode 1 is streaming mode; the buffer is
                // twice the minimum size.
                this.view.audioTrack = new AudioTrack(3, sampleRate, channelConfig, audioFormat, minBufferSize << 1, 1);
                this.view.audioTrack.play();
            }

            this.view.audioTrack.write(data, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes -4, -3 and -1 map to 101, 102 and 103 with their messages; any code, listed or not,
     * stops the view.
     */
    public final void onError(int errorCode) {
        switch(errorCode) {
            case -4:
                if (this.view.playListener != null){
                    this.view.playListener.infoCallback(PlayView.PLAY_VIDEO_ERROR_CONNECT_TIMEOUT, "连接服务器超时");
                }
                break;
            case -3:
                if (this.view.playListener != null) {
                    this.view.playListener.infoCallback(PlayView.PLAY_VIDEO_ERROR_RECV_TIMEOUT, "音视频数据接收失败");
                }
                break;
            case -1:
                if (this.view.playListener != null) {
                    this.view.playListener.infoCallback(PlayView.PLAY_VIDEO_ERROR_WATCH_TOOMUCH, "已经达到观看人数上限");
                }
                break;

        }
        this.view.Stop();
    }
}
