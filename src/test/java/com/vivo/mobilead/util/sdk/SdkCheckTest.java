package com.vivo.mobilead.util.sdk;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SdkCheckTest {

    /** Each check compares the host SDK's version with a hidden one (""): none of the SDKs here matches. */
    @Test
    public void hostSdkChecksStopAtHiddenVersions() {
        assertFalse(KsSdkCheck.isKsSdk());
        assertFalse(TtSdkCheck.isTtSdk());
        assertFalse(PluginSdkCheck.isPluginSdk());
    }
}
