package com.vivo.ad.model;

/** Where on an ad a touch landed. */
public class AdTouchPosition {
    private final String adId;
    private int x;
    private int y;

    public AdTouchPosition(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
