package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    /**
     * The Application gives DeviceIdentifier its context. The maker's id provider is asked under hidden uris (""),
     * and MSA's classes are looked up under hidden names, so initIds asks the OAID service (MSA's SDK stand-in)
     * through OaidProvider; the OAID is then kept.
     */
    @Test
    public void readsOaidThroughOaidService() {
        DeviceIdentifier ids = DeviceIdentifier.getInstance();
        ids.initIds(RuntimeEnvironment.getApplication());
        String oaid = ids.getOaid();
        assertTrue(oaid.matches("[0-9a-f-]{36}"));
        assertEquals(oaid, ids.getOaid());
        assertEquals(2, ids.getPlatformType());
    }
}
