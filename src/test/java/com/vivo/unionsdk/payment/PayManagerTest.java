/*
 * Runs PayManager.pay twice for one order on a Robolectric activity with a recording listener,
 * reading each result after deliverResult. With no report from the page, the result is code -1 and
 * carries the cp order number. After onPayResult(0, ...) it is code 0 and carries the transaction
 * number.
 */
package com.vivo.unionsdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web-path pay manager. Its pay page's address is hidden (""), so no page opens; a payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    @Test
    public void paymentAnswersUnpaidUnlessThePageSaysPaid() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo("cp-1").setOrderAmount("100").build();
        List<OrderResultInfo> results = new ArrayList<>();
        PayManager pay = PayManager.getInstance();

        pay.pay(game, order, (code, result) -> results.add(result));
        assertNull(shadowOf(game).getNextStartedActivity());
        // Results are read only after this call. isPaying being false afterwards lets the second
        // pay below start fresh.
        pay.deliverResult(game);
        assertEquals(-1, results.get(0).getResultCode());
        assertEquals("cp-1", results.get(0).getCpOrderNumber());
        assertFalse(pay.isPaying());

        // the test's own call, as the pay page's script reports a paid order
        pay.pay(game, order, (code, result) -> results.add(result));
        // The order number matches the order above, so code 0 replaces the default -1 and
        // 'trans-1' becomes the result's transaction number.
        pay.onPayResult(0, "cp-1", "trans-1");
        pay.deliverResult(game);
        assertEquals(0, results.get(1).getResultCode());
        assertEquals("trans-1", results.get(1).getTransNo());
    }
}
