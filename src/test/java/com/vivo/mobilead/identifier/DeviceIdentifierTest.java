/*
 * Checks DeviceIdentifier's OAID lookup under Robolectric. With the default manufacturer name no
 * OAID is found. With an empty name a 36-character id comes back, the same on a second call, and
 * it is carried into the parameters that a SecureRequest for the ad list builds.
 */
package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.http.SecureRequest;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.parser.AdListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    /**
     * The Application gives DeviceIdentifier its context. Every manufacturer name contains the hidden maker mark (""),
     * so getOaid asks the maker's id provider, under a hidden uri (""): no answer. Only with no manufacturer name does
     * it run initIds, where MSA's classes are looked up under hidden names, so the OAID service (MSA's SDK stand-in)
     * is asked through OaidProvider; the OAID is then kept, and an ad request's device parameters carry it.
     */
    @Test
    public void readsOaidThroughOaidService() {
        DeviceIdentifier ids = DeviceIdentifier.getInstance();
        assertNull(ids.getOaid());

        // ShadowBuild changes Build.MANUFACTURER for this test only, and Robolectric restores it
        // afterwards.
        ShadowBuild.setManufacturer("");
        String oaid = ids.getOaid();
        // 36 characters of hex digits and dashes, the text layout of a UUID.
        assertTrue(oaid.matches("[0-9a-f-]{36}"));
        assertEquals(oaid, ids.getOaid());

        // the request puts its device parameters (UrlParamBuilder.putDeviceInfo) under hidden names (""), so each
        // overwrites the one before: the values are seen as they are put
        final List<String> values = new ArrayList<>();
        // Building the request is enough to fill its parameters; it is never sent. The anonymous
        // HashMap subclass records every value put into it, so the OAID is seen even though each
        // put replaces the previous one.
        new SecureRequest(2, RequestConfig.adListUrl, new HashMap<String, String>() {
            @Override
            public String put(String key, String value) {
                values.add(value);
                return super.put(key, value);
            }
        }, null, new AdListParser(1, 1));
        assertTrue(values.contains(oaid));
    }
}
