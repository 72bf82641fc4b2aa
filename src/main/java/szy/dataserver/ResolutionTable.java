package szy.dataserver;

/**
 * Picture sizes by a packet's format index: {width, height}.
 */
public final class ResolutionTable {
    public static int[][] sizes = new int[][]{
            {176, 144},     // QCIF
            {352, 288},     // CIF
            {704, 288},     // HALF D1
            {704, 576},     // D1
            {320, 240},     // QVGA
            {640, 480},     // VGA
            {1280, 720},    // 720P
            {1920, 1080}    // 1080P
    };
}
