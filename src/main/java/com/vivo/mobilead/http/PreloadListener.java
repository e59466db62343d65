/*
 * Implementations receive either onSuccess or an AdError describing the failure.
 */
package com.vivo.mobilead.http;

import com.vivo.ad.model.AdError;

/** The result of an image preload. */
public interface PreloadListener {

    void onSuccess();

    void onError(AdError error);
}
