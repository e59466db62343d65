/*
 * Wraps the context's ContentResolver to insert rows into, or read one string from, a content URI
 * chosen by a numeric source code. Each method maps the code to a URI built from a decoded string,
 * sometimes followed by the caller's url suffix. It returns false or null when the code has no
 * mapping or the resolver call throws, and logs the outcome.
 */
package app.stats.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ProviderClient {

    public Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Only sources 6 and 7 are mapped, and both append url to their decoded prefix. Any other
     * source returns false without touching the resolver.
     */
    public boolean bulkInsert2(int source, String url, ContentValues[] list) {

        Uri content_uri = null;
        switch (source) {
            case 6:
                content_uri = Uri.parse(StringDecryptor.decrypt2(
                        new byte[]{},
                        63) + url);
                break;
            case 7:
                content_uri = Uri.parse(StringDecryptor.decrypt2(
                        new byte[]{},
                        202) + url);
                break;
        }

        if (content_uri == null) {
            return false;
        }

        try {
            int count = context.getContentResolver().bulkInsert(content_uri, list);
            Log.d(StringDecoder.decode(
                    new byte[]{},
                    164), StringDecryptor.decrypt2(
                    new byte[]{},
                    51) + count);
            // Success means the provider reported at least one row. A count of 0 counts as
            // failure, whatever the cause.
            return count != 0;
        } catch (Exception e) {
            Log.e(StringDecryptor.decrypt2(new byte[]{},
                    213), StringDecoder.decode(new byte[]{},
                    170));
            return false;
        }
    }

    /**
     * Sources 0, 3 and 5 use a fixed decoded URI and ignore url. Sources 1, 2 and 4 append url to
     * a decoded prefix. Any other source returns null.
     */
    public String query2(int source, String url) {
        String str;

        Uri uri = null;
        switch (source) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(
                        new byte[]{},
                        56));
                break;
            case 1:
                uri = Uri.parse(StringDecryptor.decrypt2(
                        new byte[]{},
                        61) + url);
                break;
            case 2:
                uri = Uri.parse(StringDecryptor.decrypt2(
                        new byte[]{},
                        56) + url);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(
                        new byte[]{},
                        147));
                break;
            case 4:
                uri = Uri.parse(StringDecryptor.decrypt2(
                        new byte[]{},
                        47) + url);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(
                        new byte[]{},
                        172));
                break;
        }

        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read. An empty cursor yields null.
                if (cursor.moveToNext()) {
                    // If the decoded column name is absent, getColumnIndex returns -1, and any
                    // exception this leads to ends in the catch below as null.
                    str = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt2(
                            new byte[]{},
                            196)));
                } else {
                    str = null;
                }
            } else {
                Log.d(StringDecoder.decode(new byte[]{},
                        81), StringDecryptor.decrypt2(new byte[]{},
                        179));
                str = null;
            }
            return str;
        } catch (Exception e) {
            Log.e(StringDecryptor.decrypt2(new byte[]{},
                    127), StringDecoder.decode(new byte[]{},
                    51));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
