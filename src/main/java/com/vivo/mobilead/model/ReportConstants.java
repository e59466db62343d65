package com.vivo.mobilead.model;

/** Constants of the event reports. */
public class ReportConstants {

    public static class ClickSource extends RequestConfig.ClickSource {
    }

    public static class EventType {
        public static final int SHOW = RequestConfig.AdModel.SHOW;
        public static final int CLICK = RequestConfig.AdModel.CLICK;
    }
}
