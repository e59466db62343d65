/*
 * Callbacks that a page's host receives; only onTick has a default, an empty body, so implementers
 * may leave it out.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.RequestConfig;

/** What an ad's web page tells its host: loaded, failed, a click (with its result), back; a tick each second. */
public interface WebCallback {
    void onLoadError(String message);

    void onLoadFinished();

    void onClick(int result, boolean hasApk, RequestConfig.ClickSource clickSource);

    void onBack();

    default void onTick() {
    }
}
