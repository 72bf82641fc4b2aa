/*
 * Stand-in for the SZY video SDK's data-server client, with the platform's data server in this JVM.
 * startPlay looks the camera up in the node lists the control server sent (kept in the Session); a
 * camera that is online and within its term then "sends" the platform's picture: a moving test
 * picture, encoded as H.264 by JCodec, put as MediaPackets into the FrameQueue that DecodeThread
 * decodes and hands to the FrameCallback. No audio is sent.
 */
package szy.dataserver;

import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import szy.utility.DetailedNodeInfo;
import szy.utility.Session;

public class StreamClient {
    /** The test picture is CIF. */
    private static final int FORMAT_INDEX = 1;
    private static final int FRAME_RATE = 10;

    private FrameCallback frameCallback;
    private FrameQueue frameQueue;
    private DecodeThread decodeThread;
    private Thread sender;
    private volatile boolean playing = false;
    private int ptzCmd;
    private int ptzDir;
    private int ptzSpeed;

    public StreamClient() {
    }

    public void setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    /**
     * @return 0 when the stream starts, -1 when the camera is offline (or not in the node lists),
     *         -2 when it is past its term
     */
    public int startPlay(String parentId, String nodeId) {
        DetailedNodeInfo node = Session.getInstance().findNode(parentId, nodeId);
        if (node == null || !node.isbAlive()) {
            return -1;
        }
        if (!node.isbAtTerm()) {
            return -2;
        }
        this.frameQueue = new FrameQueue();
        this.decodeThread = new DecodeThread(this.frameCallback, this.frameQueue);
        this.decodeThread.start();
        this.playing = true;
        this.sender = new Thread() {
            public void run() {
                send();
            }
        };
        this.sender.start();
        return 0;
    }

    public void Stop() {
        this.playing = false;
        if (this.sender != null) {
            this.sender.interrupt();
            this.sender = null;
        }
        if (this.decodeThread != null) {
            this.decodeThread.stopDecoding();
            this.decodeThread = null;
        }
    }

    /** The viewer has drawn the last frame: the next one may be delivered. */
    public void onFrameDrawn() {
        DecodeThread thread = this.decodeThread;
        if (thread != null) {
            thread.resetFrameGate();
        }
    }

    /** Pan/tilt (cmd 7) and zoom (cmd 4) commands; the test picture does not move with them. */
    public void ptzControl(int cmd, int dir, int speed) {
        this.ptzCmd = cmd;
        this.ptzDir = dir;
        this.ptzSpeed = speed;
    }

    private void send() {
        int width = ResolutionTable.sizes[FORMAT_INDEX][0];
        int height = ResolutionTable.sizes[FORMAT_INDEX][1];
        H264Encoder encoder = H264Encoder.createH264Encoder();
        Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 3);
        FrameQueue queue = this.frameQueue;
        long start = System.currentTimeMillis();
        try {
            for (int n = 0; this.playing; n++) {
                long timeStamp = n * 1000L / FRAME_RATE;
                long wait = start + timeStamp - System.currentTimeMillis();
                if (wait > 0) {
                    Thread.sleep(wait);
                }
                draw(picture, n);
                buffer.clear();
                VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture, buffer);
                ByteBuffer data = frame.getData();
                byte[] bytes = new byte[data.remaining()];
                data.get(bytes);
                queue.add(new MediaPacket(frame.isKeyFrame() ? 1 : 0, timeStamp, FRAME_RATE, FORMAT_INDEX, 0, 0,
                        bytes, bytes.length, bytes.length));
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (this.playing && this.frameCallback != null) {
                this.frameCallback.onError(-3);
            }
        }
    }

    /**
     * Frame n of the test picture: colour bands that scroll to the left and a white square that
     * runs along a diagonal. Samples are stored minus 128 (YUV420J).
     */
    private static void draw(Picture picture, int n) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        byte[] y = picture.getPlaneData(0);
        byte[] u = picture.getPlaneData(1);
        byte[] v = picture.getPlaneData(2);
        int shift = n * 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                y[j * width + i] = (byte) ((((i + shift) % width) * 160 / width) + 48 - 128);
            }
        }
        int cw = width / 2;
        for (int j = 0; j < height / 2; j++) {
            for (int i = 0; i < cw; i++) {
                int band = ((i * 2 + shift) % width) * 6 / width;
                u[j * cw + i] = (byte) ((band % 3 - 1) * 60);
                v[j * cw + i] = (byte) ((band / 3 * 2 - 1) * 60);
            }
        }
        int size = height / 4;
        int x0 = (n * 6) % (width - size);
        int y0 = (n * 3) % (height - size);
        for (int j = y0; j < y0 + size; j++) {
            for (int i = x0; i < x0 + size; i++) {
                y[j * width + i] = 127;
                u[(j / 2) * cw + i / 2] = 0;
                v[(j / 2) * cw + i / 2] = 0;
            }
        }
    }
}
