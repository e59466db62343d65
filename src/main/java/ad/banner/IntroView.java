/*
 * A bare FrameLayout for an ad's intro panel that adds nothing beyond the context constructor.
 */
package ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad's intro panel; its click listener is ViewClickListener. */
public class IntroView extends FrameLayout {

    public IntroView(Context context) {
        super(context);
    }
}
