/*
 * Stand-in for the native (JNI) H.264 decoder that the SZY video SDK links: it hands the decoding
 * to JCodec and gives the picture as RGB565 (2 bytes a pixel, little-endian), as the native one does.
 */
package h264.com;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.Picture;

public class h264Decoder {
    /** Room for the largest picture the SDK knows (1920x1080, in whole macroblocks). */
    private static final int MAX_PLANE = 1920 * 1088;

    private final Map<Integer, H264Decoder> decoders = new HashMap<Integer, H264Decoder>();
    private final Map<Integer, byte[][]> planes = new HashMap<Integer, byte[][]>();
    private int nextHandle = 0;

    /**
     * @return the handle of a new decoder
     */
    public synchronized int InitDecoder() {
        int handle = nextHandle++;
        decoders.put(handle, new H264Decoder());
        planes.put(handle, new byte[][]{new byte[MAX_PLANE], new byte[MAX_PLANE / 4], new byte[MAX_PLANE / 4]});
        return handle;
    }

    public synchronized int UninitDecoder(int handle) {
        decoders.remove(handle);
        planes.remove(handle);
        return 0;
    }

    /**
     * Decodes the Annex-B NAL units in in[0..inLen). When a picture comes out, resolution gets its
     * width and height and, if out holds the whole picture, out gets it as RGB565.
     *
     * @param mode 0: out is a buffer larger than any picture; 1: out is sized for the stream
     * @return the number of bytes written to out; 0 when no picture was written, -1 for an
     *         unknown handle
     */
    public synchronized int DecoderNal(byte[] in, int inLen, int mode, byte[] out, int[] resolution,
            int packetLength, int dataSize, int handle) {
        H264Decoder decoder = decoders.get(handle);
        if (decoder == null) {
            return -1;
        }
        Picture picture;
        try {
            picture = decoder.decodeFrame(ByteBuffer.wrap(in, 0, inLen), planes.get(handle));
        } catch (RuntimeException e) {
            return 0;
        }
        if (picture == null) {
            return 0;
        }
        int width = picture.getCroppedWidth();
        int height = picture.getCroppedHeight();
        resolution[0] = width;
        resolution[1] = height;
        if (out.length < width * height * 2) {
            return 0;
        }
        toRgb565(picture, out);
        return width * height * 2;
    }

    /** YUV420J (samples stored minus 128) to RGB565, full-range BT.601. */
    private static void toRgb565(Picture picture, byte[] out) {
        int width = picture.getCroppedWidth();
        int height = picture.getCroppedHeight();
        int x0 = picture.getStartX();
        int y0 = picture.getStartY();
        byte[] yPlane = picture.getPlaneData(0);
        byte[] uPlane = picture.getPlaneData(1);
        byte[] vPlane = picture.getPlaneData(2);
        int yStride = picture.getPlaneWidth(0);
        int cStride = picture.getPlaneWidth(1);
        int o = 0;
        for (int j = 0; j < height; j++) {
            int yRow = (y0 + j) * yStride + x0;
            int cRow = ((y0 + j) >> 1) * cStride;
            for (int i = 0; i < width; i++) {
                int y = yPlane[yRow + i] + 128;
                int ci = cRow + ((x0 + i) >> 1);
                int u = uPlane[ci];
                int v = vPlane[ci];
                int r = clip(y + ((91881 * v) >> 16));
                int g = clip(y - ((22554 * u + 46802 * v) >> 16));
                int b = clip(y + ((116130 * u) >> 16));
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                out[o++] = (byte) pixel;
                out[o++] = (byte) (pixel >> 8);
            }
        }
    }

    private static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
