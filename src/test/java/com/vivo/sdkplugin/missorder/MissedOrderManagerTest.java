/*
 * Checks MissedOrderManager's cache of transaction numbers. After updateCachedTransNos,
 * hasCachedTransNo answers true when any number in the given list is cached, false when none is,
 * and false for a null list. The listener passed to the constructor does nothing here.
 */
package com.vivo.sdkplugin.missorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Missed orders: the transaction numbers kept of completed orders. */
@RunWith(RobolectricTestRunner.class)
public class MissedOrderManagerTest {

    @Test
    public void completedOrdersAreKnownAmongTheCachedOnes() {
        MissedOrderManager orders = new MissedOrderManager(RuntimeEnvironment.getApplication(), infos -> { });
        orders.updateCachedTransNos(Arrays.asList("t-1", "t-2"));
        // A single match is enough: "t-2" is cached even though "t-9" is not.
        assertTrue(orders.hasCachedTransNo(Arrays.asList("t-9", "t-2")));
        assertFalse(orders.hasCachedTransNo(Arrays.asList("t-9")));
        assertFalse(orders.hasCachedTransNo(null));
    }
}
