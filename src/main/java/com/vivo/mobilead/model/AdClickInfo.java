/*
 * A mutable record of one ad click: the touch's coordinates, the clicked view and area, the ad's
 * ids, and the outcome of the jump or download the click set off. Every setter writes one field
 * and returns this, so one chain fills a record, and create starts such a chain with the touch
 * coordinates. The fields are public as well, so a setter and a direct write do the same thing,
 * and nothing here synchronizes them, so a record is best filled on one thread.
 */
package com.vivo.mobilead.model;

import android.view.View;

/** Where and how an ad was clicked, handed from the clicked view to the click handling and its reports. */
public class AdClickInfo {

    /**
     * Screen coordinates of the touch, which create fills from its rawX and rawY; x and y below
     * hold the same touch relative to the view.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    /**
     * These are doubles, unlike the int touch fields, so a fractional position or offset keeps its
     * fraction.
     */
    public double clickX;
    public double clickY;
    public double offsetX;
    public double offsetY;
    public int downX;
    public int clickArea;
    public int clickType;
    public RequestConfig.ClickSource clickSource;
    public int triggerType;
    public int actionResult;
    public int downloadState;
    public int downloadType;
    public int jumpResult;
    public int jumpType;
    public int adType;
    /**
     * Starts at -1, the only field with a non-zero default; every other int here starts at 0, so
     * only this one can tell "not set" apart from zero.
     */
    public int exposureLimit = -1;
    public boolean autoClick;
    public boolean autoDownload;
    public boolean hasApk;
    public String positionId;
    public String adId;
    public String token;
    public String sourceAppend;
    public BackUrlInfo backUrlInfo;
    /**
     * Holds a reference to the clicked view, so the view stays reachable for as long as this
     * record is kept.
     */
    public View view;
    public int downY;
    public int upX;
    public int upY;
    public int sceneType;
    public int slotIndex;
    public boolean jumpFlag;
    public String clickExtra;
    public int touchX;
    public int touchY;

    /** A click from the touch's screen and view coordinates. */
    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean autoClick, RequestConfig.ClickSource clickSource) {
        // Only the six given fields are set; the rest keep their defaults (0, false, null, and -1
        // for exposureLimit).
        return new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setAutoClick(autoClick).setClickSource(clickSource);
    }

    /**
     * Each setter assigns its field and returns this, so the calls chain, for example
     * create(...).setAdId(id).setClickArea(3).
     */
    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setClickX(double clickX) {
        this.clickX = clickX;
        return this;
    }

    public AdClickInfo setClickY(double clickY) {
        this.clickY = clickY;
        return this;
    }

    public AdClickInfo setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdClickInfo setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdClickInfo setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickInfo setClickSource(RequestConfig.ClickSource clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public AdClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdClickInfo setActionResult(int actionResult) {
        this.actionResult = actionResult;
        return this;
    }

    public AdClickInfo setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public AdClickInfo setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }

    public AdClickInfo setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    public AdClickInfo setJumpType(int jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public AdClickInfo setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdClickInfo setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdClickInfo setHasApk(boolean hasApk) {
        this.hasApk = hasApk;
        return this;
    }

    public AdClickInfo setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdClickInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public AdClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickInfo setView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdClickInfo setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public AdClickInfo setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
        return this;
    }

    public AdClickInfo setJumpFlag(boolean jumpFlag) {
        this.jumpFlag = jumpFlag;
        return this;
    }

    /** The clicked view's place on screen and size. */
    public int viewLeft;
    /**
     * viewTop, viewWidth and viewHeight go with viewLeft above; unlike ratioX and ratioY they have
     * no fluent setter, so they are written straight to the field.
     */
    public int viewTop;
    public int viewWidth;
    public int viewHeight;
    public double ratioX;
    public double ratioY;

    /**
     * An alias that writes clickArea exactly as setClickArea does, so either name may be used in a
     * chain.
     */
    public AdClickInfo setAreaInfo(int clickArea) {
        return setClickArea(clickArea);
    }

    /**
     * An alias of setJumpType; it writes jumpType only and leaves jumpResult and jumpFlag
     * unchanged.
     */
    public AdClickInfo setJumpInfo(int jumpType) {
        return setJumpType(jumpType);
    }

    /**
     * Stored as given with no range check, so any double, negative or above 1, is kept.
     */
    public AdClickInfo setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public AdClickInfo setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }
}
