/*
 * Maps a text name to a Porter-Duff transfer mode.
 */
package app.view.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.text.TextUtils;

import java.util.Locale;

public class XfermodeUtils {

    /** The Porter-Duff mode of that name in any case ("src_in", "DST_OUT"); null for none or an unknown name. */
    public static Xfermode fromName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // Locale.ROOT keeps upper-casing stable whatever the device locale; valueOf throws on
            // an unknown name, and that becomes null.
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.trim().toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
