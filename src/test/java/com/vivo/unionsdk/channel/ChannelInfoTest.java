/*
 * Covers two channel sources. readChannel writes the given bytes to a temporary file and installs
 * that file through the shadow package manager as GAME's source. It then runs
 * ChannelReader.ChannelReadTask on the test thread, which takes the channel from the zip comment
 * (V1) or from an APK signing block entry (V2); both hold JSON naming the package and the channel.
 * askServer asks NetChannelReader and waits on a latch, against a ChannelServerStub started at
 * ApiUrls.BASE_URL.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.ApiUrls;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;

import host.unionserver.ChannelServerStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {
    /**
     * Used both as the installed package and inside the channel JSON. A channel written for
     * another package is not read.
     */
    private static final String GAME = "com.test.game";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Plain concatenation with no escaping; none of the values used here contain quotes.
     */
    private static String channelJson(String packageName, String channel) {
        return "{\"packageName\":\"" + packageName + "\",\"channel\":\"" + channel + "\"}";
    }

    /** A zip as the packer leaves it: the channel in its comment (V1) or null for none. */
    private static byte[] apk(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return bytes.toByteArray();
    }

    /** The zip with an APK signing block holding the channel (V2) before its central directory. */
    private static byte[] withSigningBlock(byte[] zip, String channel) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // With no zip comment, the end-of-central-directory record is the fixed 22 bytes at the
        // end, and its offset 16 holds the central directory's start. This only holds for
        // apk(null).
        int eocd = zip.length - 22;
        int centralDirectory = in.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // One ID-value pair: an 8-byte length, a 4-byte ID, then the value. For the 52-byte JSON
        // of GAME and "ch-block", pairs is 64.
        int pairs = 8 + 4 + value.length;
        // The layout is a leading 8-byte size, the pairs, a trailing 8-byte size and the 16-byte
        // magic. Continuing the example, that is 8 + 64 + 8 + 16 = 96 bytes.
        ByteBuffer block = ByteBuffer.allocate(8 + pairs + 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields count everything but the leading size field: 64 + 8 + 16 = 88 in the
        // example.
        long size = pairs + 8 + 16;
        // The pair's length covers the 4-byte ID and the value, but not the length field itself.
        block.putLong(size).putLong(4 + value.length).putInt(V2ChannelReader.CHANNEL_ID).put(value).putLong(size);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes directly before the central directory, where a signing block sits, and
        // the rest of the zip follows it unchanged.
        out.put(zip, 0, centralDirectory).put(block.array()).put(zip, centralDirectory, zip.length - centralDirectory);
        // The end record has moved by the block's size, so its central-directory offset is
        // rewritten to point past the inserted block.
        out.putInt(eocd + block.capacity() + 16, centralDirectory + block.capacity());
        return out.array();
    }

    /** Installs the game with the given APK bytes and reads its channel as the SDK does (ChannelReader's task). */
    private String readChannel(byte[] apkBytes) throws Exception {
        File apk = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.sourceDir = apk.getPath();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
        // Starts as "unread" so a task that never calls back can be told apart from one that
        // reports an empty channel.
        AtomicReference<String> result = new AtomicReference<>("unread");
        // run() executes on the calling thread, so result is already set when it returns.
        new ChannelReader.ChannelReadTask(app, GAME, result::set).run();
        return result.get();
    }

    @Test
    public void channelFromTheApk() throws Exception {
        assertEquals("ch-comment", readChannel(apk(channelJson(GAME, "ch-comment"))));
        assertEquals("ch-block", readChannel(withSigningBlock(apk(null), channelJson(GAME, "ch-block"))));
    }

    /** No channel, one written for another package, a comment that is no channel, no zip: no channel is read. */
    @Test
    public void noChannelInTheApk() throws Exception {
        assertTrue(TextUtils.isEmpty(readChannel(apk(null))));
        assertTrue(TextUtils.isEmpty(readChannel(apk(channelJson("com.other.game", "ch-other")))));
        assertTrue(TextUtils.isEmpty(readChannel(apk("no json"))));
        // Three bytes are not a zip at all; the reader still yields an empty channel rather than
        // throwing.
        assertTrue(TextUtils.isEmpty(readChannel(new byte[] {1, 2, 3})));
    }

    private static String askServer(String packageName) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        NetChannelReader.getChannelInfo(RuntimeEnvironment.getApplication(), packageName, channel -> {
            result.set(channel);
            done.countDown();
        });
        // Waits at most ten seconds and ignores a timeout; result then stays null and the equality
        // check fails.
        done.await(10, TimeUnit.SECONDS);
        return result.get();
    }

    /** From the channel server (the loopback stand-in); a package it does not know gives "" (its error answer). */
    @Test
    public void channelFromTheServer() throws Exception {
        // The stub is started at the SDK's base URL, so NetChannelReader's requests reach it.
        ChannelServerStub server = ChannelServerStub.start(ApiUrls.BASE_URL);
        try {
            server.putChannel(GAME, "ch-net");
            assertEquals("ch-net", askServer(GAME));
            // A package the server does not know comes back as "".
            assertEquals("", askServer("com.unknown.game"));
        } finally {
            server.stop();
        }
        // Once the stub is stopped, even the known package yields "", the same answer as an error.
        assertEquals("", askServer(GAME));
    }
}
