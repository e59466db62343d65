/*
 * Final click listener wrapping one PrivacyDialogView, fixed at construction. Every click on the
 * view it is attached to is handled by the native onClick.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public final class WrapperClickListener implements View.OnClickListener{
    public final PrivacyDialogView dialogView;

    static {
        iMoQqgVy.classes2Init0(232);
    }

    @Override
    public final native void onClick(View view);

    public WrapperClickListener(PrivacyDialogView dialogView) {
        this.dialogView = dialogView;
    }

}
