/*
 * Gathers an outgoing packet's encrypted body, nonce and wrapped key. toBytes writes them in the
 * layout that PacketParser reads back. Each new packet takes the next number from a process-wide
 * counter as its serial, unless setSerial replaces it. Prefix and tag can be changed before
 * toBytes. The arrays are stored as passed, not copied.
 */
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A SecBox packet. Layout (big-endian): prefix (2), serial (8), packet type 500 (2), tag (2),
 * header length (2), header = key version (2) + encrypt type (2) + key token (UTF-8),
 * nonce length (2) + nonce, encrypted key length (2) + encrypted key, body length (4) + body (the cipher text).
 */
public class CryptoPacket {
    public static final int PACKET_TYPE = 500;
    public static final int DEFAULT_PREFIX = 0x5342;
    /**
     * Shared by all packets, so serials start at 1 and stay unique within the process, even across
     * threads.
     */
    private static final AtomicLong SERIALS = new AtomicLong();

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] cipher;
    private final byte[] nonce;
    private final byte[] encryptedKey;
    private int prefix = DEFAULT_PREFIX;
    private long serial = SERIALS.incrementAndGet();
    private int tag;

    public CryptoPacket(String keyToken, int keyVersion, int encryptType, byte[] cipher, byte[] nonce, byte[] encryptedKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.cipher = cipher;
        this.nonce = nonce;
        this.encryptedKey = encryptedKey;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public byte[] getCipher() {
        return cipher;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] toBytes() {
        // A null token is written as an empty one, which leaves a header of just the four bytes of
        // version and type.
        byte[] token = keyToken == null ? new byte[0] : keyToken.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // write keeps only the low bytes of each value, so a prefix or tag above 0xffff is cut
        // down silently rather than rejected.
        write(out, prefix, 2);
        write(out, serial, 8);
        write(out, PACKET_TYPE, 2);
        write(out, tag, 2);
        // The header length counts version and type (2 + 2) plus the token. For example, token
        // "ab" gives 6.
        write(out, 4 + token.length, 2);
        write(out, keyVersion, 2);
        write(out, encryptType, 2);
        out.write(token, 0, token.length);
        writeBlock(out, nonce, 2);
        writeBlock(out, encryptedKey, 2);
        writeBlock(out, cipher, 4);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, long value, int length) {
        byte[] bytes = ProtocolUtils.intToBytes(value, length);
        out.write(bytes, 0, length);
    }

    private static void writeBlock(ByteArrayOutputStream out, byte[] block, int lengthSize) {
        // A null block is written as a zero length with no bytes, which PacketParser reads back as
        // an empty array, not null.
        byte[] bytes = block == null ? new byte[0] : block;
        write(out, bytes.length, lengthSize);
        out.write(bytes, 0, bytes.length);
    }
}
