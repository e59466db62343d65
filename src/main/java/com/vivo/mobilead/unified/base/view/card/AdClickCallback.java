/*
 * Both methods get the same AdClickInfo plus an int click type, so one implementation can tell a
 * button click from a background click.
 */
package com.vivo.mobilead.unified.base.view.card;

import com.vivo.mobilead.model.AdClickInfo;

/** Clicks on an ad layout: on its action button or on its background, with the click's type. */
public interface AdClickCallback {
    void onButtonClick(AdClickInfo clickInfo, int clickType);

    void onBackgroundClick(AdClickInfo clickInfo, int clickType);
}
