/*
 * Click listener for a CountdownAdLayout. Its constructor discards the layout it is given, so the
 * native onClick has no field that points back to it.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class CountdownAdLayout$ClickListener implements android.view.View.OnClickListener {
    static {
        iMoQqgVy.classes2Init0(416);
    }

    public CountdownAdLayout$ClickListener(CountdownAdLayout layout) {}

    @Override
    public native void onClick(View view);
}
