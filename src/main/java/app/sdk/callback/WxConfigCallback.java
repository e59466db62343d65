package app.sdk.callback;

/** Registered with SdkManager for the WeChat configuration. */
public interface WxConfigCallback {
}
