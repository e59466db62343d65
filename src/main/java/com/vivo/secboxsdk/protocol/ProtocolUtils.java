/*
 * Converts between numbers and big-endian byte arrays for every multi-byte field that CryptoPacket
 * writes and PacketParser reads.
 */
package com.vivo.secboxsdk.protocol;

/** Big-endian numbers in the SecBox packet. */
public class ProtocolUtils {

    /** The unsigned big-endian value of up to four bytes. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // With four bytes the top bit lands in the int's sign, so four 0xff bytes return -1.
            // PacketParser masks the result with 0xffffffffL where it needs the unsigned value.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /** The low {@code length} bytes of the value, big-endian. */
    public static byte[] intToBytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            // Fills from the last byte back, so 0x1234 with length 2 gives {0x12, 0x34}. Any
            // higher bytes are dropped.
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }
}
