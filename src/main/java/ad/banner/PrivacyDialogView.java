/*
 * A FrameLayout that keeps, in a final field set once by its constructor, the AdInfo it was built
 * for. It also scopes a nested callback interface that maps an Ad to an int.
 */
package ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import ads.data.model.AdInfo;
import ads.host.impl.Ad;

/** One ad's panel in a CountdownAdLayout, showing the given ad. */
public class PrivacyDialogView extends FrameLayout {

    public final AdInfo info;

    public PrivacyDialogView(Context context, AdInfo info) {
        super(context);
        this.info = info;
    }

    /** Asked for an ad's state. */
    public interface StateListener {

        int o0o0oO(Ad ad);
    }
}
