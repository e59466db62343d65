/*
 * Starts the identifier SDK with a listener and turns its onSupport answer into a single
 * IdCallback call. A non-empty OAID goes to onSuccess; anything else goes to onFailure.
 */
package com.vivo.mobilead.log;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/** Asks the device's OAID service (MSA's SDK) for the OAID and hands it to the callback. */
public class OaidProvider {

    public static void requestOaid(Context context, final IdCallback callback) {
        try {
            MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
                @Override
                public void onSupport(boolean isSupport, IdSupplier supplier) {
                    // An unsupported device, a null supplier and an empty OAID all end in the same
                    // IllegalStateException.
                    String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailure(new IllegalStateException("OAID not supported"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown by InitSdk itself also reaches onFailure, instead of propagating
            // to the caller.
            callback.onFailure(e);
        }
    }
}
