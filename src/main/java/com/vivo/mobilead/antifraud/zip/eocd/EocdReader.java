/*
 * Finds a ZIP end-of-central-directory record at the tail of a file and reads central directory
 * fields from it. findEocd first reads just the last 22 bytes, then, if needed, the last 22 plus
 * up to 65535 bytes, into a little-endian buffer. findEocdOffset scans that buffer backwards for
 * the record. The result pairs a slice that starts at the record with the record's absolute file
 * offset, and getCentralDirectorySize and getCentralDirectoryOffset read from such a slice
 * relative to its position.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class EocdReader {
    private static final int CD_OFFSET_OFFSET = 16;
    private static final int CD_SIZE_OFFSET = 12;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_SIGNATURE = 101010256;
    private static final int EOCD_SIZE = 22;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    // Scans backwards for the EOCD signature whose comment length matches its distance from the end.
    private static int findEocdOffset(ByteBuffer buf) {
        checkLittleEndian(buf);
        int cap = buf.capacity();
        if (cap < EOCD_SIZE) {
            return -1;
        }
        // top is where a record with no comment would start; at distance i the comment length
        // field must equal i, so a 10-byte comment places the record at cap - 32 with that field
        // set to 10.
        int top = cap - EOCD_SIZE;
        int count = Math.min(top, MAX_COMMENT_LENGTH);
        for (int i = 0; i <= count; i++) {
            int start = top - i;
            if (buf.getInt(start) == EOCD_SIGNATURE && readUnsignedShort(buf, start + COMMENT_LENGTH_OFFSET) == i) {
                return start;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buf) {
        if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 254));
        }
    }

    private static int readUnsignedShort(ByteBuffer buf, int offset) {
        // The mask keeps the value unsigned, so a field that reads as -1 as a signed short becomes
        // 65535.
        return buf.getShort(offset) & 65535;
    }

    private static long readUnsignedInt(ByteBuffer buf, int offset) {
        return ((long) buf.getInt(offset)) & 4294967295L;
    }

    public static long getCentralDirectorySize(ByteBuffer buf) {
        checkLittleEndian(buf);
        return readUnsignedInt(buf, buf.position() + CD_SIZE_OFFSET);
    }

    public static long getCentralDirectoryOffset(ByteBuffer buf) {
        checkLittleEndian(buf);
        return readUnsignedInt(buf, buf.position() + CD_OFFSET_OFFSET);
    }

    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        // Looks at the 20 bytes just before the record; a record that starts fewer than 20 bytes
        // into the file cannot have them, so the result is false.
        long loc = eocdOffset - 20;
        if (loc < 0) {
            return false;
        }
        file.seek(loc);
        return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile f) throws IOException {
        long fileSize = f.length();
        if (fileSize < 22) {
            return null;
        }
        // Try without a comment first, then allow the maximum comment length.
        Pair<ByteBuffer, Long> result = searchEocd(f, 0);
        if (result != null) {
            return result;
        }
        return searchEocd(f, 65535);
    }

    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile file, int commentLenRange) throws IOException {
        if (commentLenRange < 0 || commentLenRange > 65535) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[0], 98) + commentLenRange);
        }
        long fileSize = file.length();
        if (fileSize < EOCD_SIZE) {
            return null;
        }
        // The buffer holds the record plus at most commentLenRange bytes before it, and never more
        // than the whole file: a 100-byte file with range 65535 gives capacity 100 and bufOffset
        // 0.
        ByteBuffer buf = ByteBuffer.allocate(EOCD_SIZE + ((int) Math.min((long) commentLenRange, fileSize - 22)));
        ByteOrder doNeedOrder = ByteOrder.LITTLE_ENDIAN;
        buf.order(doNeedOrder);
        long bufOffset = fileSize - ((long) buf.capacity());
        file.seek(bufOffset);
        file.readFully(buf.array(), buf.arrayOffset(), buf.capacity());
        int eocdIdx = findEocdOffset(buf);
        if (eocdIdx == -1) {
            return null;
        }
        buf.position(eocdIdx);
        // slice() starts at the record but uses big-endian order, so little-endian is set again
        // before any field is read.
        ByteBuffer eocd = buf.slice();
        eocd.order(doNeedOrder);
        return Pair.create(eocd, Long.valueOf(bufOffset + ((long) eocdIdx)));
    }
}
