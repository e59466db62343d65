/*
 * Reuses RequestConfig's values, so EventType.CLICK equals AdModel.CLICK, which is 2.
 */
package com.vivo.mobilead.model;

/** Constants of the event reports. */
public class ReportConstants extends RequestConfig {

    public static class EventType {
        public static final int CLICK = RequestConfig.AdModel.CLICK;
    }
}
