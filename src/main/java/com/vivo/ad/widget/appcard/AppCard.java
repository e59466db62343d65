/*
 * Two callbacks an implementer gets when the card is to appear or be hidden.
 */
package com.vivo.ad.widget.appcard;

/** The app card under a float layer: hidden while a layer covers it. */
public interface AppCard {
    void onShow();

    void onHide();
}
