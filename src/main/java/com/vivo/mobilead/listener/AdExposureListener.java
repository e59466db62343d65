/*
 * Getters that an implementing view answers. Every value is a string except the close button's
 * alpha, which is an int.
 */
package com.vivo.mobilead.listener;

/** What an exposure report tells of an ad view: alpha, cover and place of the ad, its button and its close. */
public interface AdExposureListener {
    String getAdAlpha();

    String getAdAreaCover();

    String getAdCoordinate();

    String getBtnAlpha();

    String getBtnCoordinate();

    int getCloseAlpha();

    String getCloseAreaCover();

    String getCloseCoordinate();
}
