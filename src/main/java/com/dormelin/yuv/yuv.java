package com.dormelin.yuv;

/**
 * Conversions between the YUV 4:2:0 layouts: I420 (Y plane, U plane, V plane) and NV21 (Y plane, interleaved VU).
 */
public class yuv {

    /** NV21 to I420. */
    public static void NV21toYUV420(byte[] nv21, byte[] i420, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        System.arraycopy(nv21, 0, i420, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            i420[ySize + i] = nv21[ySize + 2 * i + 1];
            i420[ySize + quarter + i] = nv21[ySize + 2 * i];
        }
    }

    /** I420 to NV21. */
    public static void yuvI420ToNV21(byte[] i420, byte[] nv21, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        System.arraycopy(i420, 0, nv21, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            nv21[ySize + 2 * i] = i420[ySize + quarter + i];
            nv21[ySize + 2 * i + 1] = i420[ySize + i];
        }
    }

    /** Cuts the dstWidth x dstHeight I420 picture at (left, top) out of a srcWidth x srcHeight I420 picture. */
    public static void cropYUV(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight,
                               int left, int top) {
        left &= ~1;
        top &= ~1;
        for (int row = 0; row < dstHeight; row++) {
            System.arraycopy(src, (top + row) * srcWidth + left, dst, row * dstWidth, dstWidth);
        }
        int srcQuarter = srcWidth * srcHeight / 4;
        int dstQuarter = dstWidth * dstHeight / 4;
        for (int plane = 0; plane < 2; plane++) {
            int srcBase = srcWidth * srcHeight + plane * srcQuarter;
            int dstBase = dstWidth * dstHeight + plane * dstQuarter;
            for (int row = 0; row < dstHeight / 2; row++) {
                System.arraycopy(src, srcBase + (top / 2 + row) * (srcWidth / 2) + left / 2, dst,
                        dstBase + row * (dstWidth / 2), dstWidth / 2);
            }
        }
    }
}
