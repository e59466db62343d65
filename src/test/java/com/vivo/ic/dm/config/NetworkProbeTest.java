/*
 * Checks that the NetworkProbe singleton reports no network for the Robolectric application and
 * records state 2 afterwards.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {

    /**
     * The Application starts the downloader, so the probe runs, on ThreadManager's tagged thread (post2). Its
     * check URL comes from a hidden config key (""), so the probe has no URL and reports the network as failed.
     */
    @Test
    public void probeWithoutUrlReportsFailed() {
        NetworkProbe probe = NetworkProbe.getInstance();
        assertFalse(probe.isNetworkAvailable(RuntimeEnvironment.getApplication()));
        // getState is a static accessor that takes the probe instance; 2 is the state that this
        // failure leaves behind.
        assertEquals(2, NetworkProbe.getState(probe));
    }
}
