/*
 * A mutable holder for a play report's ad, source, scene, play state, position, duration, media
 * type and token.
 */
package com.vivo.mobilead.video;

import com.vivo.ad.model.AdData;

/** What a video play report carries. */
public class ReportData {
    public AdData adItem;
    public String sourceAppend;
    public int adSource;
    public int scene;
    public int playStatus;
    public long playPosition;
    public long playDuration;
    public int mediaType;
    public String token;
}
