/*
 * Implemented by owners that need a destroy callback; it has one method with no arguments.
 */
package com.vivo.mobilead.util;

/** An owner told when the app's last page is destroyed. */
public interface LifecycleHost {

    void onDestroy();
}
