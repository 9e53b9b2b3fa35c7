/*
 * Scans raw bytes: findSyncByte locates a marker byte, and readPcrTimestamp validates a 4-byte
 * header at an offset against a pid before parsePcr turns the following bytes into a 33-bit value.
 * Every rejection returns -9223372036854775807L, one above Long.MIN_VALUE.
 */
package extractor;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TsUtil {

    /**
     * Returns the first index in [from, to) holding 71, or to if none does; for example, {5, 71}
     * with from 0 and to 2 gives 1.
     */
    public static int findSyncByte(byte[] bytes, int from, int to) {
        int i = from;
        while (i < to && bytes[i] != 71)
            i++;
        return i;
    }

    public static long readPcrTimestamp(ParsableByteArray buffer, int offset, int pid) {
        buffer.setPosition(offset);
        long timeUnset = -9223372036854775807L;
        int pcrFlag = 1;
        // The 4-byte header plus one further byte must remain.
        if (buffer.bytesLeft() < 5)
            return -9223372036854775807L;
        offset = buffer.readInt();
        // Rejects the read when bit 23 is set, when bits 8 to 20 (mask 2096896, shifted right by
        // 8) differ from pid, or when bit 5 is clear.
        if ((8388608 & offset) != 0 || ((offset & 2096896) >> 8) != pid || ((offset & 32) != 0 ? 1 : 0) == 0)
            return -9223372036854775807L;
        // A length byte below 7, or fewer than 7 bytes left, keeps the sentinel.
        if (buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7) {
            if ((buffer.readUnsignedByte() & 16) != 16) {
                pcrFlag = 0;
            }
            if (pcrFlag == 0)
                return timeUnset;
            byte[] bytes = new byte[6];
            buffer.readBytes(bytes, 0, bytes.length);
            timeUnset = parsePcr(bytes);
        }
        return timeUnset;
    }

    private static long parsePcr(byte[] bytes) {
        // Uses bytes 0 to 3 and the top bit of byte 4, giving 33 bits; byte 5 is ignored. For
        // example, {0,0,0,1,128,x} yields (1<<1)|1 = 3.
        return ((((long) bytes[0]) & 255) << 25) | (((((long) bytes[1]) & 255) << 17) | ((((long) bytes[2]) & 255) << 9) | ((((long) bytes[3]) & 255) << 1) | ((255 & ((long) bytes[4])) >> 7));
    }
}
