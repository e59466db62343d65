/*
 * PageActivity builds these pages by reflection through the (Activity, Map) constructor and then
 * drives them. Every lifecycle method here does nothing by default, so a page overrides only what
 * it needs. Window, orientation and finish all act on the host activity.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** A page of the SDK shown in a host activity: it gets the activity's lifecycle and the page's parameters. */
public abstract class BasePage {
    protected final Activity activity;
    protected final Map<String, String> params;
    // The package of the game that opened the page.
    protected final String appKey;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.appKey = activity.getPackageName();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Return true to consume the back press; false lets the host activity handle it as usual.
     */
    public boolean onBackPressed() {
        return false;
    }

    public int getOrientation() {
        return activity.getRequestedOrientation();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
