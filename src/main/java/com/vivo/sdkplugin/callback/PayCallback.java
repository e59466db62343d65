/*
 * Handles callback 50203 by building a VivoPayInfo from the command's parameters and passing it to
 * UnionSdkManager.onPayInfo. Each field is read by key through getParam. The info is built only
 * when the order parameter equals one expected value; otherwise onPayInfo receives null.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PayCallback extends Callback {

    public PayCallback() {
        // The command number passed to Callback; StatusCallback uses 50202.
        super(50203);
    }

    private VivoPayInfo buildPayInfo(){
        String orderNo = getParam(StringDecoder.decode(new byte[]{}, 108));
        StringBuilder ssb = new StringBuilder();
        ssb.append(StringDecoder.decode(new byte[]{}, 202)).append(orderNo);
        LOG.d(StringDecoder.decode(new byte[]{}, 234), ssb.toString());
        // Any other order value, including a missing one, skips the builder and returns null.
        if (TextUtils.equals(orderNo, StringDecryptor.decrypt2(new byte[]{}, 83))) {
            VivoPayInfo.Builder mBuilder = new VivoPayInfo.Builder();

            // Each setter takes the parameter named by its key, and one fixed extension pair is
            // appended first.
            mBuilder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 4)))
                    .setCpOrderNo(getParam(StringDecoder.decode(new byte[]{}, 200)))
                    .setProductName(getParam(StringDecryptor.decrypt2(new byte[]{}, 70)))
                    .setProductDesc(getParam(StringDecoder.decode(new byte[]{}, 171)))
                    .setOrderAmount(getParam(StringDecoder.decode(new byte[]{}, 220)))
                    .setVivoSignature(getParam(StringDecryptor.decrypt2(new byte[]{}, 3)))
                    .setExtUid(getParam(StringDecryptor.decrypt2(new byte[]{}, 80)))
                    .setNotifyUrl(getParam(StringDecoder.decode(new byte[]{}, 14)))
                    .setExpireTime(getParam(StringDecoder.decode(new byte[]{}, 0)))
                    .appendExtParams(StringDecryptor.decrypt2(new byte[]{}, 124), StringDecryptor.decrypt2(new byte[]{}, 40));
            String extAttach = getParam(StringDecryptor.decrypt2(new byte[]{}, 134));
            // The attachment parameter is added as a second extension entry under its own key,
            // then the extension info is set.
            mBuilder.appendExtParams(StringDecryptor.decrypt2(new byte[]{}, 162), extAttach)
                    .setExtInfo(getParam(StringDecoder.decode(new byte[]{}, 216)));
            return mBuilder.build();
        }
        return null;
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // This runs regardless of hasPermission, and a null result is passed on unchecked.
        VivoPayInfo info = buildPayInfo();
        UnionSdkManager.getInstance().onPayInfo(info);

    }

}
