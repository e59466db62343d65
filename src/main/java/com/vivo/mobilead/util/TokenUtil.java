/*
 * Every ad type gets the same token, read from SdkConfig on each call; the type is not used.
 */
package com.vivo.mobilead.util;

/** The token an ad request of a type carries: the one the SDK settings hold. */
public class TokenUtil {

    private static final TokenUtil INSTANCE = new TokenUtil();

    public static TokenUtil getInstance() {
        return INSTANCE;
    }

    public String getToken(int adType) {
        return SdkConfig.getInstance().getToken();
    }
}
