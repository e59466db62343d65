/*
 * Success delivers a parsed AdResponse; failure delivers a code and a message.
 */
package com.vivo.mobilead.http;

import com.vivo.mobilead.model.AdResponse;

/** The result of an ad request. */
public interface ResultCallback {

    void onSuccess(AdResponse response);

    void onFailure(int code, String message);
}
