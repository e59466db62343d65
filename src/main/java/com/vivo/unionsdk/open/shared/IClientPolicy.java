/*
 * Creates the SDK's clients: createClient for the normal one, createDegradeClient for the
 * fallback.
 */
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

public interface IClientPolicy {
    ISdkClient createClient(Context context, String clientVersion, SparseArray<ActivityInfo> activities, int appType);
    ISdkClient createDegradeClient(Context context);
}
