package app.activity.box.ui.dialog.callback;

/** Registered with NativeSdkBridge for the box dialog's events. */
public interface BoxCallback {
}
