/*
 * Holder-idiom singleton that forwards support checks and OUID lookups to ProviderHelper; any
 * other identifier kind returns null without a query.
 */
package app.identity.core.impl.base;

import android.content.Context;

import app.stats.sync.ProviderHelper;

/** Reads the device's identifiers through the id provider client. */
public class IdentifierManager {

    public static final class Holder {
        /**
         * Created when Holder is first touched, which the JVM's class initialization makes
         * thread-safe without an explicit lock.
         */
        public static final IdentifierManager INSTANCE = new IdentifierManager();
    }

    public boolean isSupported(Context context) {
        return ProviderHelper.isSupported(context);
    }

    /** The identifier of the given kind; the provider holds one kind, the OUID. */
    public String getIdentifier(Context context, String kind) {
        return "OUID".equals(kind) ? ProviderHelper.getIdentifier(context) : null;
    }
}
