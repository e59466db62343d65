/*
 * Exposes static calls that check support once through IdentifierManager and then gate identifier
 * reads on the result. isEnabled and getOuid throw a RuntimeException until init has set
 * SdkState.initialized.
 */
package app.identity.client.device.identifier.api;

import app.identity.core.impl.base.IdentifierManager;
import app.identity.core.impl.base.SdkState;

import android.content.Context;

public class IdentifierSdk {

    /**
     * SDK能否正常工作，需先调用 {@link IdentifierSdk#init(Context)}
     *
     * @return true：SDK能正常工作，false：SDK不能正常工作
     */
    public static boolean isEnabled() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.enabled;
    }

    /**
     * 获取OUID，需先调用 {@link IdentifierSdk#init(Context)}
     */
    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdentifierManager.Holder.INSTANCE.getIdentifier(context.getApplicationContext(), "OUID");
    }

    /**
     * 调用此API来进行初始化
     */
    public static void init(Context context) {
        // The support result is stored before the initialized flag is raised, and calling init
        // again refreshes it.
        SdkState.enabled = IdentifierManager.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }
}
