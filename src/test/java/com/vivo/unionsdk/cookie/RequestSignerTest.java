/*
 * Checks that RequestSigner.buildSignedParams gives an empty string both for a one-entry map and
 * for a null map, and that UrlHostMatcher refuses URLs whose host only looks like a listed one,
 * plus every URL passed to isAllowedUrl, null included.
 */
package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    /** Signing stops at its hidden charset name: the signature is "" (so is a null map's). */
    @Test
    public void signingStopsAtHiddenCharset() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", "100");
        assertEquals("", RequestSigner.buildSignedParams(RuntimeEnvironment.getApplication(), params));
        assertEquals("", RequestSigner.buildSignedParams(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void untrustedHostsAreRefused() throws Exception {
        ArrayList<String> hosts = new ArrayList<>(Arrays.asList("example.com"));
        // The host starts with the listed name but goes on with more labels, so a prefix match
        // must not count as a match.
        assertFalse(UrlHostMatcher.isHostInList("https://badexample.com.evil.org/", hosts));
        // The listed name appears only in the query string, so the matcher has to compare the
        // URL's host, not search the whole text.
        assertFalse(UrlHostMatcher.isHostInList("https://evil.org/?next=example.com", hosts));
        // the SDK's own trusted list is hidden: no URL is allowed
        assertFalse(UrlHostMatcher.isAllowedUrl("https://a.example.com/"));
        assertFalse(UrlHostMatcher.isAllowedUrl(null));
    }
}
