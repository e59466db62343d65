package app.guide.floatad.overlay.view;

import android.view.View;

/**
 * Anything implementing this host must also implement o0o0oO from Dismissible.
 */
public interface FloatAdViewHost extends Dismissible {
     View OO0o0oo();
     View OOOoO0();
     View o0O0ooo();
     View o0o0o0o();
     View ooOOO0O0();
}
