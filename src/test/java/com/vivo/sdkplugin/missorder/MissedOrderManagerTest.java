package com.vivo.sdkplugin.missorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Missed orders: the orders the server gives are read under hidden keys, so the game's handler is not told. */
@RunWith(RobolectricTestRunner.class)
public class MissedOrderManagerTest {

    @Test
    public void missedOrdersStopAtHiddenKeys() {
        List<OrderResultInfo> handled = new ArrayList<>();
        MissedOrderManager orders = new MissedOrderManager(RuntimeEnvironment.getApplication(), handled::addAll);
        orders.handleOrderResults("[{\"cpOrderNumber\":\"cp-1\",\"transNo\":\"t-1\",\"spNo\":\"s-1\"}]");
        orders.handleOrderResults("not json");
        assertTrue(handled.isEmpty());
        assertFalse(orders.hasCachedTransNo(Arrays.asList("t-1")));
    }

    @Test
    public void completedOrdersAreKnownAmongTheCachedOnes() {
        MissedOrderManager orders = new MissedOrderManager(RuntimeEnvironment.getApplication(), infos -> { });
        orders.updateCachedTransNos(Arrays.asList("t-1", "t-2"));
        assertTrue(orders.hasCachedTransNo(Arrays.asList("t-9", "t-2")));
        assertFalse(orders.hasCachedTransNo(Arrays.asList("t-9")));
        assertFalse(orders.hasCachedTransNo(null));
    }
}
