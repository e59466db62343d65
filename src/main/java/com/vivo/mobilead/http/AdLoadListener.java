/*
 * A callback pair: a list of AdData on success, or a code and a message on failure.
 */
package com.vivo.mobilead.http;

import com.vivo.ad.model.AdData;

import java.util.List;

/** The result of an ad list request. */
public interface AdLoadListener {

    void onAdLoaded(List<AdData> ads);

    void onAdFailed(int code, String message);
}
