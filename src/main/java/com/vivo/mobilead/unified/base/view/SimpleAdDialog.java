/*
 * The constructor adds the two buttons in order through AdDialog.addButton: cancel with id 501
 * first, then ok with 502.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.view.dialog.AdDialog;

/** Asked when a reward video is left early: close the ad (501) or watch on (502). */
public class SimpleAdDialog extends AdDialog<AdData> {
    public SimpleAdDialog(Context context) {
        super(context);
        addButton(android.R.string.cancel, 501);
        addButton(android.R.string.ok, 502);
    }
}
