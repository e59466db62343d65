/*
 * Holds the parts shared by the readers. parse checks the JSON against the expected package, and
 * the little-endian helpers and the end-record search let V1ChannelReader find the zip comment.
 * Both public methods try the signing block first, so it wins when an APK holds both.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * The channel a packer writes into the APK: JSON {"packageName": ..., "channel": ...}, either as the zip comment
 * (V1) or as a value of the APK signing block (V2, id {@link V2ChannelReader#CHANNEL_ID}).
 */
public class ChannelReaderUtil {
    public static final int MODE_NONE = 0;
    public static final int MODE_V1 = 1;
    public static final int MODE_V2 = 2;

    /** Where the APK holds its channel: 2 signing block, 1 zip comment, 0 nowhere. */
    public static int getMode(File apk, String packageName) {
        if (V2ChannelReader.readChannl(apk, packageName).isRight()) {
            return MODE_V2;
        }
        return V1ChannelReader.readChannel(apk, packageName).isRight() ? MODE_V1 : MODE_NONE;
    }

    /** The channel from wherever the APK holds it. */
    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = V2ChannelReader.readChannl(apk, packageName);
        return info.isRight() ? info : V1ChannelReader.readChannel(apk, packageName);
    }

    /** The channel of a channel JSON written for this package. */
    static ChannalInfo parse(byte[] json, String packageName) {
        try {
            JSONObject object = new JSONObject(new String(json, StandardCharsets.UTF_8));
            // A channel written for another package comes back as an error, and a missing
            // "packageName" field fails the same way. packageName must not be null, since its
            // NullPointerException is not caught here.
            if (!packageName.equals(object.optString("packageName"))) {
                return new ChannalInfo(new IllegalStateException("channel written for " + object.optString("packageName")));
            }
            return new ChannalInfo(object.optString("channel"));
        } catch (JSONException e) {
            return new ChannalInfo(e);
        }
    }

    /** The offset of the zip's end-of-central-directory record, -1 when there is none. */
    static long findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The record is 22 bytes plus a comment of at most 0xffff bytes, so only that tail is
        // searched: for a 100,000-byte file, positions 99,978 down to 34,443.
        long stop = Math.max(0, length - 22 - 0xffff);
        // Searching backwards finds the last match first; a file under 22 bytes starts below stop
        // and gives -1.
        for (long pos = length - 22; pos >= stop; pos--) {
            file.seek(pos);
            // The zip stores the signature little-endian, while readInt reads big-endian, hence
            // reverseBytes.
            if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                return pos;
            }
        }
        return -1;
    }

    static int readShortLE(RandomAccessFile file, long pos) throws IOException {
        file.seek(pos);
        // The mask makes the value unsigned, 0 to 65535, so a long comment is not read as a
        // negative length.
        return Short.reverseBytes(file.readShort()) & 0xffff;
    }

    static long readIntLE(RandomAccessFile file, long pos) throws IOException {
        file.seek(pos);
        // Masked into a long, the full unsigned 32-bit range fits.
        return Integer.reverseBytes(file.readInt()) & 0xffffffffL;
    }
}
