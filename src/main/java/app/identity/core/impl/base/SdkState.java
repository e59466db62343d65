/*
 * Two process-wide volatile flags, so a write on one thread is visible to readers on others.
 */
package app.identity.core.impl.base;

/** Whether the identifier SDK was initialised, and whether the device's id provider answers. */
public class SdkState {
    public static volatile boolean initialized;
    public static volatile boolean enabled;
}
