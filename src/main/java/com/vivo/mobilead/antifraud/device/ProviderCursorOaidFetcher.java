/*
 * Obtains an identifier by querying a content provider and reading one named column from the
 * cursor's first row. A missing column leaves the empty string, and any Throwable also returns it.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringDecoder;

public final class ProviderCursorOaidFetcher extends OaidFetcher {

    private Context context;

    public ProviderCursorOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 196));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                // The result of moveToFirst is ignored. If there is no first row, reading the
                // column fails and the catch returns the empty string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 246));
                if (columnIndex >= 0) {
                    id = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } catch (Throwable e) {
            return "";
        }
        return id;
    }
}
