/*
 * Obtains an identifier by calling a method on a content provider and reading it from the returned
 * Bundle. On API levels above 17 it goes through a ContentProviderClient and frees it with the
 * call that level supports. Older levels call the resolver directly. The string is read only when
 * the result code is 0. Otherwise, or on any exception, the empty string is returned.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.crypto.StringDecryptor;

public final class ProviderBundleOaidFetcher extends OaidFetcher {

    private final Context context;

    public ProviderBundleOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        Uri uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 136));
        try {
            Bundle bundle;
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(StringDecryptor.decrypt2(new byte[]{}, 160), null, null);
                    // ContentProviderClient.close is available from API 24. Earlier levels must
                    // use release instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                } else {
                    bundle = null;
                }
            } else {
                bundle = context.getContentResolver().call(uri, StringDecryptor.decrypt2(new byte[]{}, 46), null, null);
            }
            // A result code of 0 means the identifier is present in the bundle
            int code = bundle != null ? bundle.getInt(StringDecryptor.decrypt2(new byte[]{}, 201), -1) : -1;
            // A null bundle or a missing key gives -1 and keeps id empty. A code of 0 also
            // guarantees that bundle is non-null here.
            if (code == 0) id = bundle.getString(StringDecryptor.decrypt2(new byte[]{}, 13));
        } catch (Exception e) {
        }
        return id;
    }
}
