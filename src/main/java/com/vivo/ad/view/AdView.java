/*
 * A FrameLayout whose stop clears the view animation on itself and on its direct children;
 * grandchildren are not reached.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad's content that runs (animates) while shown; stop() ends it. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void stop() {
        clearAnimation();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }
}
