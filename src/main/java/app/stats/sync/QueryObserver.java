/*
 * Forwards content-change notifications to a StatsReporter, tagging each with the index and key
 * given at construction.
 */
package app.stats.sync;

import android.database.ContentObserver;
import android.util.Log;

import app.crypto.StringDecoder;

public class QueryObserver extends ContentObserver {

    public StatsReporter owner;

    public String key;

    public int index;

    public QueryObserver(StatsReporter reporter, int id, String name) {
        // A null Handler means onChange runs on whatever thread delivers the notification, not on
        // a chosen looper.
        super(null);
        this.owner = reporter;
        this.index = id;
        this.key = name;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (owner != null) {
            owner.sendMessage(index, key);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 36));
        }
    }
}
