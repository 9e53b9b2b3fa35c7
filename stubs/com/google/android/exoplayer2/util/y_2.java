// Stand-in for ExoPlayer 2.14: ParsableByteArray (obfuscated util.y_2), big-endian reads from a byte array under the obfuscated names the app calls.
package com.google.android.exoplayer2.util;

public final class y_2 {
    private final byte[] data;
    private final int limit;
    private int position;

    public y_2(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** bytesLeft() */
    public int a() {
        return limit - position;
    }

    /** setPosition(position) */
    public void P(int position) {
        if (position < 0 || position > limit) throw new IllegalArgumentException();
        this.position = position;
    }

    /** readUnsignedByte() */
    public int D() {
        return data[position++] & 0xFF;
    }

    /** readInt() */
    public int n() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** readBytes(buffer, offset, length) */
    public void j(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
