/*
 * Extends the retain dialog with a cover image at the top of its content and a hidden 503 button.
 * setData fills the cover from the image cache.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache3.CacheManager;

/** The retain dialog with the ad's cover: a touch on the cover opens the ad (503). */
public class CoverAdDialog extends SimpleAdDialog {
    private final String retainConfig;
    private final ImageView cover;
    private long startTime;

    public CoverAdDialog(Context context, String retainConfig) {
        super(context);
        this.retainConfig = retainConfig;
        cover = new ImageView(context);
        content.addView(cover, 0);
        addButton(android.R.string.ok, 503).setVisibility(ImageView.GONE);
        // The cover clicks whatever view is last in content at click time, so a view added to
        // content later changes what a cover tap triggers.
        cover.setOnClickListener(v -> content.getChildAt(content.getChildCount() - 1).performClick());
    }

    @Override
    public void setData(AdData data) {
        super.setData(data);
        Bitmap bitmap = CacheManager.getInstance().getBitmap(data.getIconUrl());
        // A bitmap that is not in the cache leaves the cover as it was.
        if (bitmap != null) {
            cover.setImageBitmap(bitmap);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
