/*
 * Holds two startup checks. verifyClassNames compares the canonical names of ISdkClient and
 * IClientPolicy with expected strings and throws if either differs. runDeferredInit starts a
 * ConfigChecker on a worker thread, but only when the manager's self-check is on and
 * Helpers.isDynamicEnv() is false.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class SdkInitializer {
    public static void verifyClassNames() {
        // 检测1：验证ISdkClient完整类名是否正确
        String clientName = StringDecoder.decode(new byte[0], 'P');
        Class<?> sdkClientClass = ISdkClient.class;
        // TextUtils.equals accepts null arguments, and both comparisons must match for the check
        // to pass.
        boolean clientNameValid = TextUtils.equals(clientName, sdkClientClass.getCanonicalName());

        // 检测2：验证IClientPolicy完整类名是否正确
        String policyName = StringDecryptor.decrypt2(new byte[0], 232);
        Class<?> clientPolicyClass = IClientPolicy.class;
        boolean policyNameValid = TextUtils.equals(policyName, clientPolicyClass.getCanonicalName());

        if (!(clientNameValid && policyNameValid)) {
            // An unchecked exception, so the failure reaches the caller unless it is caught there.
            throw new RuntimeException(StringDecoder.decode(new byte[0], '\u00a3'));
        }
    }

    public static void runDeferredInit(Context ctx) {
        UnionSdkManager sdkManager = UnionSdkManager.getInstance();

        if (sdkManager.isSelfCheck() && !Helpers.isDynamicEnv()) {
            // Within this branch isDynamicEnv() has just returned false, so the logged suffix is
            // that result.
            String logMsg = StringDecoder.decode(new byte[0], 0x1B) + Helpers.isDynamicEnv();
            LOG.i(StringDecryptor.decrypt2(new byte[0], 0x18), logMsg);

            ConfigChecker checker = new ConfigChecker(ctx);
            // The check runs off the calling thread, so this method returns without waiting for
            // it.
            ThreadUtils.runOnWorkerThread(checker);
        }
    }
}
