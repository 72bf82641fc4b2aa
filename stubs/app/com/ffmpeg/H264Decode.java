/*
 * Stand-in for the native (JNI, FFmpeg) H.264 decoder that the LS video library links: per channel
 * a decoder and a ring of three Y/U/V (I420) slots. The decoding is handed to JCodec.
 */
package com.ffmpeg;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.Picture;

public class H264Decode {
    private static final int SLOTS = 3;
    /** Room for the largest picture decoded (1920x1080, in whole macroblocks). */
    private static final int MAX_PLANE = 1920 * 1088;

    private static final Map<Integer, Channel> channels = new HashMap<Integer, Channel>();

    private static class Channel {
        H264Decoder decoder = new H264Decoder();
        byte[][] planes;
        byte[][][] slots;
        int[] widths = new int[SLOTS];
        int[] heights = new int[SLOTS];
    }

    private static Channel channel(int channel) {
        Channel c = channels.get(channel);
        if (c == null) {
            c = new Channel();
            channels.put(channel, c);
        }
        return c;
    }

    /** Nothing to load: the decoding is JCodec's. */
    public static synchronized void Initialize(int flag) {
    }

    /** Makes the three slots of the channel for pictures of pixelCount pixels. */
    public static synchronized void CreateYUVBuffer(int channel, int pixelCount) {
        Channel c = channel(channel);
        c.slots = new byte[SLOTS][][];
        for (int i = 0; i < SLOTS; i++) {
            c.slots[i] = new byte[][]{new byte[pixelCount], new byte[pixelCount / 4], new byte[pixelCount / 4]};
        }
    }

    public static synchronized void FreeYUVBuffer(int channel) {
        Channel c = channels.get(channel);
        if (c != null) {
            c.slots = null;
        }
    }

    /** Drops the channel's decoder and slots. */
    public static synchronized void Destory(int channel) {
        channels.remove(channel);
    }

    /**
     * Decodes one frame (Annex-B NAL units) into the slot.
     *
     * @return 1 when a picture was put in the slot, 0 otherwise
     */
    public static synchronized int DecodeOneFrameToYUV(int channel, byte[] buf, int offset, int length, int slot) {
        Channel c = channel(channel);
        if (c.slots == null) {
            return 0;
        }
        if (c.planes == null) {
            c.planes = new byte[][]{new byte[MAX_PLANE], new byte[MAX_PLANE / 4], new byte[MAX_PLANE / 4]};
        }
        Picture picture;
        try {
            picture = c.decoder.decodeFrame(ByteBuffer.wrap(buf, offset, length), c.planes);
        } catch (RuntimeException e) {
            return 0;
        }
        if (picture == null) {
            return 0;
        }
        int width = picture.getCroppedWidth();
        int height = picture.getCroppedHeight();
        byte[][] yuv = c.slots[slot];
        if (yuv[0].length < width * height) {
            return 0;
        }
        for (int p = 0; p < 3; p++) {
            int shift = p == 0 ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            int x0 = picture.getStartX() >> shift;
            int y0 = picture.getStartY() >> shift;
            int stride = picture.getPlaneWidth(p);
            byte[] src = picture.getPlaneData(p);
            for (int j = 0; j < h; j++) {
                int s = (y0 + j) * stride + x0;
                int d = j * w;
                for (int i = 0; i < w; i++) {
                    yuv[p][d + i] = (byte) (src[s + i] + 128);
                }
            }
        }
        c.widths[slot] = width;
        c.heights[slot] = height;
        return 1;
    }

    /** Copies the slot's planes into y, u and v. */
    public static synchronized void GetYUVPixels(int channel, int slot, byte[] y, byte[] u, byte[] v) {
        Channel c = channels.get(channel);
        if (c == null || c.slots == null) {
            return;
        }
        byte[][] yuv = c.slots[slot];
        System.arraycopy(yuv[0], 0, y, 0, Math.min(y.length, yuv[0].length));
        System.arraycopy(yuv[1], 0, u, 0, Math.min(u.length, yuv[1].length));
        System.arraycopy(yuv[2], 0, v, 0, Math.min(v.length, yuv[2].length));
    }

    /** The slot's picture as ARGB pixels, width x height, full-range BT.601. */
    public static synchronized void ConvertYUVToRGB(int channel, int[] pixels, int width, int height, int slot) {
        Channel c = channels.get(channel);
        if (c == null || c.slots == null) {
            return;
        }
        byte[][] yuv = c.slots[slot];
        int cw = width >> 1;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = yuv[0][j * width + i] & 0xff;
                int ci = (j >> 1) * cw + (i >> 1);
                int u = (yuv[1][ci] & 0xff) - 128;
                int v = (yuv[2][ci] & 0xff) - 128;
                int r = clip(y + ((91881 * v) >> 16));
                int g = clip(y - ((22554 * u + 46802 * v) >> 16));
                int b = clip(y + ((116130 * u) >> 16));
                pixels[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
