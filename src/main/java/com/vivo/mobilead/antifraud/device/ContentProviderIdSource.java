/*
 * Reads one identifier string from a content provider by querying a provider URI with no
 * projection or filter and taking one named column from the first row. DeviceInfoCollector picks
 * this source for one manufacturer, and it answers through the fetchId override of DeviceIdSource.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringDecryptor;

public final class ContentProviderIdSource extends DeviceIdSource {
    private Context context;

    public ContentProviderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Uri parse = Uri.parse(StringDecryptor.decrypt(new byte[]{}, 15));
        ContentResolver contentResolver = this.context.getContentResolver();
        String str = "";
        if (contentResolver == null) {
            return "";
        }
        Cursor query = contentResolver.query(parse, null, null, null, null);
        // A null cursor leaves the result as the empty string. Otherwise only the first row is
        // read, and the cursor is closed afterwards.
        if (query != null) {
            query.moveToNext();
            str = query.getString(query.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, 25)));
            query.close();
        }
        return str;
    }
}
