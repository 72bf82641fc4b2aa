package szy.dataserver;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The received packets in arrival order, between the receiving side and DecodeThread.
 */
public final class FrameQueue {
    private LinkedBlockingQueue<MediaPacket> packets = new LinkedBlockingQueue<MediaPacket>();

    public final void add(MediaPacket packet) {
        this.packets.add(packet);
    }

    /**
     * @return the oldest packet, or null when the queue is empty
     */
    public final MediaPacket poll() {
        return this.packets.poll();
    }

    public final long size() {
        return this.packets.size();
    }
}
