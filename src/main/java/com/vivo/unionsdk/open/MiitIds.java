package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * The MIIT device-id service (vaid, oaid). Its SDK is a device service that is not here:
 * the ids stay empty, which is what the callers get on a device without the service.
 */
public class MiitIds {
    private static IdInfo ids;

    public static synchronized IdInfo getDeviceAvalidIds(Context context) {
        if (ids == null) {
            ids = new IdInfo();
        }
        return ids;
    }
}
