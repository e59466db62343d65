/*
 * Tests the plugin cache singleton together with PhoneMasker. Each test attaches the application
 * context first, then registers PluginInfo accounts under a package name with an optional parent.
 * The first test reads them back by package and by parent key. The second shows that accounts for
 * a package other than the app's are not kept.
 */
package com.vivo.sdkplugin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginCacheTest {

    /**
     * The token is built from the uid, and the parent key is stored through setAdId, which the
     * test later reads back through getParentKey.
     */
    private static PluginInfo account(String uid, String userName, String parentKey) {
        PluginInfo info = new PluginInfo();
        info.setOpenId(uid);
        info.setUserName(userName);
        info.setToken("token-" + uid);
        info.setAdId(parentKey);
        return info;
    }

    /** Put the logged-in account and its parent, read them back by package and key, mask the phone number, take the parent's version. */
    @Test
    public void putReadAndMask() {
        Context app = RuntimeEnvironment.getApplication();
        PluginCache cache = PluginCache.getInstance();
        cache.attachContext(app);
        PluginInfo sub = account("sub-1", "13812345678", "main-1");
        PluginInfo main = account("main-1", "Player", null);
        // The package is the app's own, which is the case the cache keeps; sub is the account and
        // main is its parent.
        cache.registerPlugins(app.getPackageName(), sub, main);

        PluginInfo found = cache.findPlugin(app.getPackageName());
        // Looking up by package returns the first account registered, the sub account.
        assertSame(sub, found);
        assertSame(main, cache.getPlugin(found.getParentKey()));

        // For "13812345678" the mask keeps the first four digits "1381" and the last digit "8",
        // and the middle digits "234567" do not appear.
        String masked = PhoneMasker.maskPhone(found.getUserName());
        assertTrue(masked.startsWith("1381") && masked.endsWith("8"));
        assertFalse(masked.contains("234567"));

        // the version is the parent's, also where the parent names itself as its own parent
        main.setAdId("main-1");
        main.setVersion("2.0");
        // The version is set on main after registration and read through sub, so it is resolved
        // when called rather than fixed at registration.
        assertEquals("2.0", found.getResolvedVersion());
    }

    @Test
    public void otherPackagesAccountIsNotKept() {
        PluginCache cache = PluginCache.getInstance();
        cache.attachContext(RuntimeEnvironment.getApplication());
        // This registers another package with a null parent, and afterwards neither the package
        // nor the account's uid can be found.
        cache.registerPlugins("com.other.game", account("x-1", "x", null), null);
        assertNull(cache.findPlugin("com.other.game"));
        assertNull(cache.getPlugin("x-1"));
        // A null number masks to an empty string rather than throwing.
        assertEquals("", PhoneMasker.maskPhone(null));
    }
}
