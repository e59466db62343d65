/*
 * Writes plain text bytes into a file named plugin.apk in a JUnit temporary folder and passes it
 * to ApkInstaller.installFromFile, checking the result code with update info and without it. The
 * folder rule deletes the file after the test.
 */
package com.vivo.unionsdk.m.info.check;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.unionsdk.m.info.check.request.ApkInstaller;
import com.vivo.unionsdk.module.info.check.model.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plugin update. The update info's address is hidden, and a download stops at the hidden HTTP method; loading a plugin
 * APK with DexClassLoader is not possible under Robolectric. What the installer is handed is checked before install.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadThatIsNoPluginIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File download = folder.newFile("plugin.apk");
        try (FileOutputStream out = new FileOutputStream(download)) {
            // Ten ASCII bytes with no archive structure, so no package can be read from this file.
            out.write("not an apk".getBytes());
        }
        UpdateInfo info = new UpdateInfo();
        info.packageName = "com.vivo.sdkplugin";
        info.versionCode = 5000;
        info.digest = "00";
        // The same file gives 3 when info is given and -1 when info is null.
        assertEquals(3, ApkInstaller.installFromFile(app, download.getPath(), info));
        assertEquals(-1, ApkInstaller.installFromFile(app, download.getPath(), null));
    }
}
