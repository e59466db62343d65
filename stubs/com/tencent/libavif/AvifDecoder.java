package com.tencent.libavif;

/**
 * Stand-in for another maker's native AVIF decoder (not served by any registry). It holds the bytes it is given
 * but decodes nothing: {@link #nextImage()} answers a failure status and {@link #getDiag()} says why.
 */
public class AvifDecoder {

    private byte[] data;

    private AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    /** 0 when an image was decoded; this stand-in has no decoder, so it always fails. */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "no AVIF decoder in this build (" + (data == null ? 0 : data.length) + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage();
    }

    public void reset() {
    }

    public void destroy() {
        data = null;
    }
}
