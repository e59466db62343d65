/*
 * Carries key 30002. doExec builds an OrderResultInfo from the game's order number and the trade
 * number, then picks success, cancel or failure by the "code" text. The manager is told whether
 * the result is keyed by the game's order number.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

/** A payment's or recharge's outcome: code 0 paid, -1 cancelled, any other code failed. */
public class PayResultCallback extends Callback {
    public static final int KEY = 30002;

    public PayResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        String transNo = getParam("transNo");
        // The result is keyed like VivoPayInfo.getCallbackKey(): the trade number, else the game's order number.
        boolean byCpOrder = TextUtils.isEmpty(transNo);
        OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(getParam("cpOrderNumber")).transNo(transNo).build();
        String code = getParam("code");
        // A missing code is neither "0" nor "-1", so it is reported as a failure with a null code.
        if ("0".equals(code)) {
            UnionSdkManager.getInstance().onPaySuccess(info, byCpOrder);
        } else if ("-1".equals(code)) {
            // false is passed for the second argument of onPayCancel on every cancel.
            UnionSdkManager.getInstance().onPayCancel(info, false, byCpOrder);
        } else {
            UnionSdkManager.getInstance().onPayFailed(info, code, byCpOrder);
        }
    }
}
