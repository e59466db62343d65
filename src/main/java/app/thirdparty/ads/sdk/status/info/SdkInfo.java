/*
 * Callers asking for the plugin SDK version always get null.
 */
package app.thirdparty.ads.sdk.status.info;

/** The third-party ads plugin SDK that the app carries: none, so it has no version. */
public class SdkInfo {

    public static String getVersion() {
        return null;
    }
}
