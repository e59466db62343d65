/*
 * Leaves onDataLoadSucceeded empty, so a subclass need only implement onDataLoaded and
 * onDataLoadFailed.
 */
package com.vivo.unionsdk.http;

import java.io.InputStream;

/** Hears a download: it gets the answer's body as a stream instead of parsed data. */
public abstract class StreamLoadCallback implements DataLoadListener {

    public abstract void onDataLoaded(InputStream in);

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
    }
}
