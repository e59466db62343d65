/*
 * Gets either onDataLoadSucceeded with the parsed data or onDataLoadFailed with the error.
 */
package com.vivo.unionsdk.http;

/** Hears how a request to the channel's server ended. */
public interface DataLoadListener {
    void onDataLoadSucceeded(ParsedData data);

    void onDataLoadFailed(RequestError error);
}
