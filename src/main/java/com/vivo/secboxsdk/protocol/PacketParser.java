/*
 * Parses once, in the constructor, walking the bytes with a single read position. It reads the
 * fixed fields first, then the header, then three length-prefixed blocks in order. Each block is
 * read only if the one before it was. A cut-off packet therefore leaves the later getters null
 * while the earlier ones keep their values. The numeric fields stay 0 when the input is null or
 * shorter than 16 bytes.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads a packet laid out as {@link CryptoPacket} writes it; a part that the bytes do not hold reads as null. */
public class PacketParser {
    private final byte[] data;
    private int pos;
    private int prefix;
    private long serial;
    private int tag;
    private CryptoHeader header;
    private byte[] nonce;
    private byte[] encryptedKey;
    private byte[] body;

    public PacketParser(byte[] data) {
        this.data = data;
        parse();
    }

    private void parse() {
        // 16 bytes cover the fixed fields read next: 2 + 8 + 2 + 2 + 2.
        if (data == null || data.length < 16) {
            return;
        }
        prefix = (int) read(2);
        serial = read(8);
        read(2); // the packet type, checked by the caller
        tag = (int) read(2);
        int headerLength = (int) read(2);
        // The header needs room for version and type, and must lie wholly within the data.
        // Otherwise the header and all blocks stay null.
        if (headerLength < 4 || pos + headerLength > data.length) {
            return;
        }
        int keyVersion = (int) read(2);
        int encryptType = (int) read(2);
        // The token length is the header length less the 4 bytes just read. For example, a header
        // length of 6 gives a 2-byte token.
        String keyToken = new String(data, pos, headerLength - 4, StandardCharsets.UTF_8);
        pos += headerLength - 4;
        header = new CryptoHeader(keyToken, keyVersion, encryptType);
        nonce = readBlock(2);
        encryptedKey = nonce == null ? null : readBlock(2);
        body = encryptedKey == null ? null : readBlock(4);
    }

    private long read(int length) {
        // At most four bytes go through bytesToInt at once. For the 8-byte serial, the first four
        // become the high half and the next four, masked to unsigned, become the low half.
        long value = ProtocolUtils.bytesToInt(Arrays.copyOfRange(data, pos, pos + Math.min(length, 4)));
        if (length == 8) {
            value = (value << 32) | (ProtocolUtils.bytesToInt(Arrays.copyOfRange(data, pos + 4, pos + 8)) & 0xffffffffL);
        }
        pos += length;
        return value;
    }

    private byte[] readBlock(int lengthSize) {
        if (pos + lengthSize > data.length) {
            return null;
        }
        // The mask keeps a 4-byte length unsigned, and the long sum below cannot overflow. A huge
        // declared length therefore gives null instead of failing.
        long length = read(lengthSize) & 0xffffffffL;
        if (pos + length > data.length) {
            return null;
        }
        byte[] block = Arrays.copyOfRange(data, pos, pos + (int) length);
        pos += (int) length;
        return block;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public int getPrefix() {
        return prefix;
    }

    public long getSerial() {
        return serial;
    }

    public int getTag() {
        return tag;
    }
}
