package device.ids;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's id provider (a system service that is not here), for `app.stats.sync.ProviderClient`.
 * Tests register it under Robolectric with an authority of their choice. It keeps the rows that are bulk-inserted
 * under each URI and answers a query on that URI with them; every URI asked is kept in {@link #asked}.
 */
public class IdProviderStandIn extends ContentProvider {

    public final List<Uri> asked = new ArrayList<>();
    private final Map<Uri, List<ContentValues>> rows = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        asked.add(uri);
        List<ContentValues> stored = rows.get(uri);
        if (stored == null || stored.isEmpty()) {
            return new MatrixCursor(new String[0]);
        }
        String[] columns = stored.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues values : stored) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = values.get(columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        asked.add(uri);
        List<ContentValues> stored = rows.computeIfAbsent(uri, u -> new ArrayList<>());
        for (ContentValues value : values) {
            stored.add(new ContentValues(value));
        }
        return values.length;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
