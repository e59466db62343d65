/*
 * Holds an ad id and a touch's x and y, set after construction; toString joins them, so id "a1" at
 * 120, 40 gives "a1@120,40".
 */
package com.vivo.ad.model;

/** Where an ad's landing page was touched. */
public class AdTouchPosition {

    private final String adId;
    private int x;
    private int y;

    public AdTouchPosition(String adId) {
        this.adId = adId;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return adId + "@" + x + "," + y;
    }
}
