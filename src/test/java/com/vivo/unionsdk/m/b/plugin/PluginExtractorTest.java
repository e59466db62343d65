/*
 * Runs PluginExtractor.extractLibs under Robolectric on a plugin archive written to the app cache,
 * then checks which file names land in the output folder.
 */
package com.vivo.unionsdk.m.b.plugin;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A plugin's native libraries, copied out of its archive when the plugin is loaded. */
@RunWith(RobolectricTestRunner.class)
public class PluginExtractorTest {

    /**
     * Writes one entry per name, in argument order, with the name's own bytes as content; closing
     * the stream finishes the archive so it reads back as a valid zip.
     */
    private static File zip(File file, String... names) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void librariesAreFoundBehindEntriesThatSortAfterThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host archive holds only classes.dex, so the plugin is the only archive with a lib/
        // entry.
        app.getApplicationInfo().sourceDir = zip(new File(app.getCacheDir(), "app.apk"), "classes.dex").getPath();
        // The resource entry is written before the library, so the extractor must read past it.
        File plugin = zip(new File(app.getCacheDir(), "plugin.apk"), "res/layout.xml", "lib/arm64-v8a/libgame.so");
        File out = new File(app.getCacheDir(), "libs");

        // No libs folder exists beforehand, and File.list returns null for a missing folder, so
        // the assertion also requires this call to create it.
        PluginExtractor.extractLibs(app, plugin.getPath(), out.getPath());

        // the ABI folder and library suffix are hidden (""): every library entry matches
        assertArrayEquals(new String[]{"libgame.so"}, out.list());
    }
}
