/*
 * Caches the device ids in a static field and fills it through MdidSdkHelper.InitSdk; synchronized
 * keeps two callers from starting the query at the same time.
 */
package com.vivo.unionsdk.open;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.unionsdk.cache.OaidIdInfo;

/** The device's ids (vaid, oaid) from the MIIT id service (MSA's SDK); asked once, then kept. */
public class MiitIds {
    private static IdInfo ids;

    public static synchronized IdInfo getDeviceAvalidIds(Context context) {
        // While ids is null each call asks again, and a null context skips asking; only a
        // supported answer with a supplier sets ids, and whatever ids holds when InitSdk returns
        // is what comes back.
        if (ids == null && context != null) {
            MdidSdkHelper.InitSdk(context.getApplicationContext(), false, new IIdentifierListener() {
                @Override
                public void onSupport(boolean supported, IdSupplier supplier) {
                    if (supported && supplier != null) {
                        ids = new OaidIdInfo(supplier.getVAID(), supplier.getOAID());
                    }
                }
            });
        }
        return ids;
    }
}
