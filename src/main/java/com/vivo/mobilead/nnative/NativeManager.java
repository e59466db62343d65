/*
 * Reads a view's area from its type: getArea looks for a marker interface named S<number>View and
 * returns the number, and handlerJump turns any area into a jump.
 */
package com.vivo.mobilead.nnative;

import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The click area of a native ad's view: the number of the S*View area it is marked as. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    /**
     * Matches the whole interface name, so only the viewcallback package's S<digits>View types
     * count; S14View gives 14.
     */
    private static final Pattern AREA = Pattern.compile("com\\.vivo\\.mobilead\\.nnative\\.viewcallback\\.S(\\d+)View");

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The area number of the view's S*View mark, 0 for an unmarked view. */
    public int getArea(View view) {
        // Walks the view's class and then each superclass. getInterfaces lists only the interfaces
        // a class declares itself, so a marker inherited through another interface is not found.
        // The first match wins, starting from the most derived class.
        for (Class<?> type = view == null ? null : view.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> mark : type.getInterfaces()) {
                Matcher matcher = AREA.matcher(mark.getName());
                if (matcher.matches()) {
                    return Integer.parseInt(matcher.group(1));
                }
            }
        }
        return 0;
    }

    /** The jump a click on the view makes: 2 (open the ad) for a marked ad area, 0 for none. */
    public int handlerJump(View view) {
        return getArea(view) > 0 ? 2 : 0;
    }
}
