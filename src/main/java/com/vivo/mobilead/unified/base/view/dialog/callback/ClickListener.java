/*
 * Callback through which an ad dialog reports the clicked area, where the touch went up, and the
 * click source.
 */
package com.vivo.mobilead.unified.base.view.dialog.callback;

import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.view.dialog.touch.TouchEvent;

/** A click on an ad dialog's area (501 close, 502 go on, 503 end card, 504 close request, 505 video). */
public interface ClickListener {
    void onClick(int clickArea, TouchEvent event, RequestConfig.ClickSource clickSource);
}
