/*
 * Carries key 30001. On result "0" it builds a PluginInfo from four parameters, caches it under
 * the game's package and reports it to UnionSdkManager as a login. Any other result, including a
 * missing one, is reported as a cancel with that raw result.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.manager.UnionSdkManager;

/** The game-center app's login answer: the account on "result" 0, else a cancel. */
public class LoginResultCallback extends Callback {
    public static final int KEY = 30001;

    public LoginResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // TextUtils.equals is null-safe, so a missing result takes the cancel branch with a null
        // code.
        if (TextUtils.equals("0", getParam("result"))) {
            PluginInfo info = new PluginInfo();
            info.setOpenId(getParam("openId"));
            info.setUserName(getParam("userName"));
            info.setToken(getParam("authToken"));
            info.setAccessToken(getParam("accessToken"));
            // The account is cached for this package before the manager is told about the login.
            PluginCache.getInstance().registerPlugins(context.getPackageName(), info, null);
            UnionSdkManager.getInstance().onLogin(info);
        } else {
            UnionSdkManager.getInstance().onLoginCancel(getParam("result"));
        }
    }
}
