/*
 * Finds the end record, reads the comment length at offset 20 and the comment from offset 22, then
 * lets ChannelReaderUtil.parse check it against the package.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads the channel from the APK's zip comment. */
public class V1ChannelReader {

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = ChannelReaderUtil.findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return new ChannalInfo(new IOException("not a zip: " + apk));
            }
            int commentLength = ChannelReaderUtil.readShortLE(file, eocd + 20);
            if (commentLength == 0) {
                // The cast picks the String constructor, which a bare null could not choose
                // between the two overloads; an empty comment is reported through it rather than
                // through the exception one.
                return new ChannalInfo((String) null);
            }
            byte[] comment = new byte[commentLength];
            file.seek(eocd + 22);
            file.readFully(comment);
            return ChannelReaderUtil.parse(comment, packageName);
        } catch (IOException e) {
            return new ChannalInfo(e);
        }
    }
}
