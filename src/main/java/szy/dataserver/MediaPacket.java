/*
 * Carries one received frame from the receiving side, through FrameQueue, to decoding. Every field
 * is set once by the constructor and never changed afterwards, since the class has no setters.
 */
package szy.dataserver;

/**
 * One received video frame: H.264 data and what the data server says about it. frameType 1 is a
 * key frame; formatIndex indexes ResolutionTable.sizes; width and height are 0 when not sent.
 */
public final class MediaPacket {
    private int frameType;
    private long timeStamp;
    private int frameRate;
    /**
     * Row index into ResolutionTable.sizes: for example 6 selects {1280, 720} and 0 selects {176,
     * 144}. Values outside 0..7 have no row there.
     */
    private int formatIndex;
    private int width;
    private int height;
    private byte[] data;
    private int packetLength;
    private int dataSize;

    public MediaPacket(int frameType, long timeStamp, int frameRate, int formatIndex, int width, int height,
            byte[] data, int packetLength, int dataSize) {
        this.frameType = frameType;
        this.timeStamp = timeStamp;
        this.frameRate = frameRate;
        this.formatIndex = formatIndex;
        this.width = width;
        this.height = height;
        this.data = data;
        this.packetLength = packetLength;
        this.dataSize = dataSize;
    }

    public final int getFrameType() {
        return this.frameType;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final int getFrameRate() {
        return this.frameRate;
    }

    public final int getFormatIndex() {
        return this.formatIndex;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Returns the packet's own array rather than a copy, so a caller that writes into it changes
     * what every later reader of this packet sees.
     */
    public final byte[] getData() {
        return this.data;
    }

    public final int getPacketLength() {
        return this.packetLength;
    }

    public final int getDataSize() {
        return this.dataSize;
    }
}
