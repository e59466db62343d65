/*
 * Calls from an interactive ad page: report events, query viewability, and start a download.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

/** The calls an interactive ad page makes. */
public interface AdJsInterface {
    void reportAdEvent(String event, String params);

    Boolean isViewable();

    void downloadApp();
}
