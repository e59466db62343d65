/*
 * Receives the clicked view together with an AdClickInfo describing the click's coordinates and
 * area.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** A click on an ad widget, with where it was made. */
public interface AdWidgetClickListener {
    void onWidgetClick(View view, AdClickInfo clickInfo);
}
