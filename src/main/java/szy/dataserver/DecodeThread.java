/*
 * Decodes queued H.264 media packets on its own thread and passes each decoded frame to a
 * FrameCallback. run polls the FrameQueue and holds each packet until it lags the stream clock by
 * 500 ms. It reopens the native decoder whenever the packet's format index changes. It takes the
 * output frame size from the packet, from ResolutionTable or from the decoder itself. Each
 * delivery waits on a semaphore that resetFrameGate refills with one permit. stopDecoding clears
 * running, waits up to about a second for run to set stopped, then releases the decoder handle.
 */
package szy.dataserver;

import h264.com.h264Decoder;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class DecodeThread extends Thread {
    private FrameCallback frameCallback = null;
    private FrameQueue packetQueue = null;
    /**
     * Loop flag for run; volatile because stopDecoding clears it from another thread.
     */
    private volatile boolean running;
    /**
     * True before run starts and after it exits; stopDecoding polls it to know when the loop has
     * ended.
     */
    private volatile boolean stopped;
    private int videoWidth;
    private int videoHeight;
    /**
     * Fixed-size output buffer used only while the frame size is unknown; dropped once the decoder
     * reports a resolution.
     */
    private byte[] maxFrameBuffer;
    /**
     * Decoded frame at two bytes per pixel, so 640x480 needs 614400 bytes; it is reallocated only
     * when that length changes, and the same array is handed to the callback each time.
     */
    private byte[] videoFrame;
    private h264Decoder decoder;
    /**
     * -1 while no native decoder instance is open; otherwise the value returned by InitDecoder.
     */
    private int decoderHandle;
    /**
     * Format index of the last packet seen; a different index forces the decoder to be reopened.
     */
    private int channelId;
    /**
     * Width and height read back after each DecoderNal call.
     */
    private int[] resolution;
    /**
     * Paces delivery: each decoded frame takes one permit before the callback runs.
     */
    private Semaphore frameGate;
    /**
     * True while the frame size must come from the decoder rather than the packet or
     * ResolutionTable.
     */
    private boolean unknownResolution;

    public DecodeThread(FrameCallback callback, FrameQueue frameQueue) {
        this.maxFrameBuffer = null;
        this.videoFrame = null;
        // stopped starts true, so stopDecoding returns at once if the thread was never started.
        this.stopped = true;
        this.decoderHandle = -1;
        this.channelId = -1;
        this.resolution = new int[]{0, 0};
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.frameCallback = callback;
        this.packetQueue = frameQueue;
        // Starts with no permits; run and resetFrameGate each leave one available.
        this.frameGate = new Semaphore(0);
    }

    public final void stopDecoding() {
        this.running = false;
        int checkCount = 0;

        // Polls every 50 ms, and each pass refills the gate so a loop blocked in tryAcquire wakes
        // and sees running is false. After 20 polls, about one second, the thread is interrupted
        // and the wait ends even if stopped is still false.
        while(!this.stopped) {
            this.resetFrameGate();

            try {
                Thread.sleep(50L);
                if (++checkCount > 20) {
                    this.interrupt();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleanup runs only after the wait, so the decoder handle is released once the loop has
        // ended or the wait has timed out.
        this.unknownResolution = true;
        this.videoWidth = 0;
        this.videoHeight = 0;
        if (this.decoder != null) {
            if (this.decoderHandle >= 0) {
                this.decoder.UninitDecoder(this.decoderHandle);
                this.decoderHandle = -1;
            }

            this.decoder = null;
        }

        this.videoFrame = null;
    }

    /**
     * The decoder is created on the decoding thread, and the gate gets one permit so the first
     * frame is delivered without waiting.
     */
    public final void run() {
        this.stopped = false;
        this.running = true;
        this.decoder = new h264Decoder();
        this.resetFrameGate();
        // Stays true if InitDecoder returns a negative handle, so the next packet retries the
        // open.
        boolean needInitDecoder = true;
        // While set, packets are dropped until one with frame type 1 arrives.
        boolean skipToKeyFrame = false;
        // Offset between wall clock and packet timestamps, anchored on the first packet; -1 means
        // not yet anchored.
        long startTime = -1L;

        while(this.running) {
            // An empty or absent queue falls to the 100 ms sleep at the bottom instead of
            // spinning.
            if (this.packetQueue != null && this.packetQueue.size() > 0L) {
                MediaPacket packet;
                if ((packet = this.packetQueue.poll()) == null) {
                    continue;
                }

                if (skipToKeyFrame) {
                    if (packet.getFrameType() != 1) {
                        continue;
                    }

                    skipToKeyFrame = false;
                }

                // Example: a first packet stamped 1000 at wall time T gives startTime T-1000, so
                // its lag starts at 0 and it is held about 500 ms; a packet stamped 1040 is then
                // held until T+540.
                if (startTime == -1L) {
                    startTime = System.currentTimeMillis() - packet.getTimeStamp();
                }

                // hold the packet until it is at least 500 ms behind the stream clock
                long offset = Math.abs(System.currentTimeMillis() - startTime - packet.getTimeStamp());
                // The wait also ends when running is cleared, so a stop request is not held up by
                // pacing.
                while (offset < 500L && this.running) {
                    try {
                        Thread.sleep(20L);
                        offset = System.currentTimeMillis() - startTime - packet.getTimeStamp();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // too far behind: resync the clock, or drop packets up to the next key frame
                    if (offset > 2000L) {
                        // Example: at frame rate 25 the threshold is 50 queued packets; fewer
                        // re-anchors the clock on this packet, more starts skipping the backlog.
                        if (this.packetQueue.size() < (long) packet.getFrameRate() << 1) {
                            startTime = System.currentTimeMillis() - packet.getTimeStamp();
                        } else {
                            skipToKeyFrame = true;
                        }
                    }

                    // A new format index closes the open decoder and marks it for
                    // reinitialisation.
                    if (this.channelId != packet.getFormatIndex()) {
                        if (this.decoderHandle >= 0) {
                            this.decoder.UninitDecoder(this.decoderHandle);
                            this.decoderHandle = -1;
                        }

                        needInitDecoder = true;
                        this.channelId = packet.getFormatIndex();
                    }

                    if (needInitDecoder) {
                        this.decoderHandle = this.decoder.InitDecoder();
                        if (this.decoderHandle >= 0) {
                            needInitDecoder = false;
                        }

                        // The frame size is chosen only when a decoder is opened. Nonzero packet
                        // dimensions are used first; an out-of-range format index leaves the size
                        // to the decoder; otherwise ResolutionTable gives width and height.
                        if (packet.getWidth() * packet.getHeight() > 0) {
                            if (this.videoFrame == null || this.videoFrame.length != packet.getWidth() * packet.getHeight() << 1) {
                                this.videoFrame = new byte[packet.getWidth() * packet.getHeight() << 1];
                            }

                            this.videoWidth = packet.getWidth();
                            this.videoHeight = packet.getHeight();
                            this.unknownResolution = false;
                        } else if (packet.getFormatIndex() < 0 || packet.getFormatIndex() >= ResolutionTable.sizes.length) {
                            this.unknownResolution = true;
                            this.videoFrame = null;
                            this.maxFrameBuffer = new byte[4147200];
                        } else {
                            if (this.videoFrame == null || this.videoFrame.length != ResolutionTable.sizes[packet.getFormatIndex()][0] * ResolutionTable.sizes[packet.getFormatIndex()][1] << 1) {
                                this.videoFrame = new byte[ResolutionTable.sizes[packet.getFormatIndex()][0] * ResolutionTable.sizes[packet.getFormatIndex()][1] << 1];
                            }

                            this.videoWidth = ResolutionTable.sizes[packet.getFormatIndex()][0];
                            this.videoHeight = ResolutionTable.sizes[packet.getFormatIndex()][1];
                            this.unknownResolution = false;
                        }
                    }

                    int decodedSize = 0;
                    byte[] data = packet.getData();
                    int packetLength = packet.getPacketLength();
                    int dataSize = packet.getDataSize();
                    int length = data.length;
                    // With the size unknown, the decoder writes into the large buffer. Once it
                    // returns data and a width, the first width*height*2 bytes are copied into a
                    // correctly sized videoFrame, and later packets take the other branch.
                    if (this.unknownResolution) {
                        if (this.maxFrameBuffer != null && this.decoderHandle >= 0) {
                            decodedSize = this.decoder.DecoderNal(data, length, 0, this.maxFrameBuffer, this.resolution, packetLength, dataSize, this.decoderHandle);
                        }

                        if (decodedSize > 0 && this.resolution[0] > 0) {
                            this.videoFrame = new byte[this.resolution[0] * this.resolution[1] << 1];
                            System.arraycopy(this.maxFrameBuffer, 0, this.videoFrame, 0, this.videoFrame.length);
                            this.maxFrameBuffer = null;
                            this.unknownResolution = false;
                            this.videoWidth = this.resolution[0];
                            this.videoHeight = this.resolution[1];
                        }
                    } else if (this.videoFrame != null && this.decoderHandle >= 0) {
                        decodedSize = this.decoder.DecoderNal(data, length, 1, this.videoFrame, this.resolution, packetLength, dataSize, this.decoderHandle);
                        // The decoder may report a new size; the stored width and height follow
                        // it, but videoFrame keeps its length.
                        if (this.resolution[0] > 0 && this.resolution[1] > 0) {
                            this.videoWidth = this.resolution[0];
                            this.videoHeight = this.resolution[1];
                        }
                    }

                    // Waits up to 5 seconds for a permit; the frame is passed on whether or not
                    // one arrived.
                    if (decodedSize > 0) {
                        try {
                            this.frameGate.tryAcquire(5L, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (this.frameCallback != null) {
                            this.frameCallback.onVideoFrame(this.videoFrame, this.videoFrame.length, this.videoWidth, this.videoHeight);
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop, and the thread exits with stopped set.
                    e.printStackTrace();
                    break;
                }
            } else {
                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        // Lets the wait in stopDecoding finish.
        this.stopped = true;
        super.run();
    }

    /**
     * Leaves exactly one permit whatever the current count, so repeated calls never let more than
     * one frame past a pending tryAcquire.
     */
    public final void resetFrameGate() {
        if (this.frameGate != null) {
            this.frameGate.drainPermits();
            this.frameGate.release();
        }

    }
}
