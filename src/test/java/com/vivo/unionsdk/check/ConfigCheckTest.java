package com.vivo.unionsdk.check;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Config self-check: the SDK's config (an asset under a hidden name) against the installed manifest (read through the
 * framework's package parser, whose class name is hidden). Each input stops at its hidden name.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCheckTest {

    @Test
    public void selfCheckStopsAtHiddenNames() {
        Application app = RuntimeEnvironment.getApplication();
        String config = "<config><activity name=\"com.zm.wtxns.vivo.LauncherActivity\"/>"
                + "<meta-data name=\"appId\" value=\"1\"/></config>";
        ManifestInfo parsed = ManifestParser.parseConfig(app, new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8)));
        assertTrue(parsed.getActivities().isEmpty() && parsed.getMetaItems().isEmpty());
        assertNull(ManifestParser.parseConfig(app, null));
        assertNull(PackageInfoLoader.parsePackage(app));
        try {
            new ConfigChecker(app).doTask();
            fail("the config asset is not found, which the check reports");
        } catch (IllegalArgumentException expected) {
        }
    }
}
