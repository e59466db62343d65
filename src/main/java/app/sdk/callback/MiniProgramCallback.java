package app.sdk.callback;

/** Registered with SdkManager for the result of a launched mini program. */
public interface MiniProgramCallback {
}
