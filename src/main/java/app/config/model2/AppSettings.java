/*
 * Singleton Properties table loaded once from a raw resource, with typed getters over it and a
 * helper that opens a link in a viewing activity. initialize must run before any getter; otherwise
 * every key reads as empty and the int getters return their fallbacks. Once the table holds
 * entries, initialize returns at once, so repeated calls are cheap.
 */
package app.config.model2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zm.wtxns.vivo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The app's settings, read by {@link #initialize} from res/raw/app_settings.properties. */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private final Properties settings = new Properties();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        // An empty table counts as not loaded, so a resource with no entries is read again on
        // every call.
        if (!settings.isEmpty()) {
            return;
        }
        // try-with-resources closes the stream even when load fails.
        try (InputStream in = context.getResources().openRawResource(R.raw.app_settings)) {
            settings.load(in);
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, so callers of initialize need not
            // declare IOException.
            throw new IllegalStateException("app settings unreadable", e);
        }
    }

    public String getSetting(String key) {
        // A missing key gives the empty string, never null; the int and list getters depend on
        // this.
        return settings.getProperty(key, "");
    }

    public String getUserId() {
        return getSetting("user_id");
    }

    public int getOrientation() {
        return getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public int getAgreementType() {
        return getInt("agreement_type", 0);
    }

    public String[] getCategories() {
        String categories = getSetting("categories");
        // Splits on commas without trimming, so "a, b" gives "a" and " b".
        return TextUtils.isEmpty(categories) ? new String[0] : categories.split(",");
    }

    /** The page behind the age-rating image of the given agreement type. */
    public String resolveUrl(Context context, int agreementType) {
        initialize(context);
        return getSetting("age_rating_url_" + agreementType);
    }

    public void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no browser on the device
        }
    }

    private int getInt(String key, int fallback) {
        String value = getSetting(key);
        // Unlike AppContextProvider.Config.getInt, this throws NumberFormatException for
        // non-numeric text.
        return TextUtils.isEmpty(value) ? fallback : Integer.parseInt(value.trim());
    }
}
