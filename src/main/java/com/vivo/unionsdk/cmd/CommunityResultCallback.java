/*
 * Carries key 30006; doExec hands UnionSdkManager the success flag with the "url" and "name"
 * texts.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;

/** The game's community information. */
public class CommunityResultCallback extends Callback {
    public static final int KEY = 30006;

    public CommunityResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // Only "true", in any letter case, gives success; a missing or other value counts as
        // false, and the texts pass through as they are, possibly null.
        UnionSdkManager.getInstance().onCommunityResult(Boolean.parseBoolean(getParam("success")), getParam("url"),
                getParam("name"));
    }
}
