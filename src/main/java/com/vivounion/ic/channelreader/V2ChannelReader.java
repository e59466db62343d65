/*
 * Finds the channel value kept in an APK's signing block and wraps it, or the reason it failed, in
 * a ChannalInfo. readChannl locates the zip end-of-central-directory record through
 * ChannelReaderUtil and follows its central directory offset back to the block that sits just
 * before it. It checks the block's magic and size, then walks the length-prefixed id-value pairs
 * until it meets CHANNEL_ID and hands those bytes, with the package name, to
 * ChannelReaderUtil.parse. A missing block or pair yields a null channel; bad sizes and I/O errors
 * yield an exception.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads the channel from the APK signing block, the value under {@link #CHANNEL_ID}. */
public class V2ChannelReader {
    public static final int CHANNEL_ID = 0x7663686e;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static ChannalInfo readChannl(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = ChannelReaderUtil.findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return new ChannalInfo(new IOException("not a zip: " + apk));
            }
            // The central directory offset sits 16 bytes into the end-of-central-directory record
            // and is read little-endian.
            long centralDirectory = ChannelReaderUtil.readIntLE(file, eocd + 16);
            // An offset under 32 leaves no room for the block's two 8-byte size fields and its
            // 16-byte magic, so this is treated as having no block rather than as an error.
            if (centralDirectory < 32) {
                return new ChannalInfo((String) null);
            }
            file.seek(centralDirectory - 16);
            if (Long.reverseBytes(file.readLong()) != MAGIC_LO || Long.reverseBytes(file.readLong()) != MAGIC_HI) {
                return new ChannalInfo((String) null);
            }
            // The 8-byte size just before the magic counts the block without its leading size
            // field, so the block starts at centralDirectory - blockSize - 8; for example, offset
            // 1000 and size 200 put the start at 792.
            file.seek(centralDirectory - 24);
            long blockSize = Long.reverseBytes(file.readLong());
            long start = centralDirectory - blockSize - 8;
            if (blockSize < 24 || start < 0) {
                return new ChannalInfo(new IOException("bad signing block"));
            }
            long pos = start + 8;
            // Pairs end where the trailing size and magic begin, 24 bytes before the central
            // directory.
            long end = centralDirectory - 24;
            while (pos + 12 <= end) {
                file.seek(pos);
                long pairLength = Long.reverseBytes(file.readLong());
                int id = Integer.reverseBytes(file.readInt());
                // A pair length covers the 4-byte id plus its value, so a length under 4 or one
                // running past end marks a corrupt block, not a missing channel.
                if (pairLength < 4 || pos + 8 + pairLength > end) {
                    return new ChannalInfo(new IOException("bad signing block pair"));
                }
                if (id == CHANNEL_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    file.readFully(value);
                    return ChannelReaderUtil.parse(value, packageName);
                }
                pos += 8 + pairLength;
            }
            return new ChannalInfo((String) null);
        } catch (IOException e) {
            return new ChannalInfo(e);
        }
    }
}
