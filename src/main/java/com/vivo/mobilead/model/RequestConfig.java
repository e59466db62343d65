/*
 * Three static URLs are read from AppSettings once, when the class is first initialized, so later
 * changes to those settings are not seen. The nested types give the int report codes and the
 * ClickSource aliases.
 */
package com.vivo.mobilead.model;

import app.config.model2.AppSettings;

/** The ad server's URLs, taken from the app's settings, and the constants that requests and reports carry. */
public class RequestConfig {

    /**
     * These URLs are public and not final, so any code can overwrite them at run time.
     */
    public static String adListUrl = AppSettings.getInstance().getSetting("ad_list_url");

    public static String REQUEST_URL = AppSettings.getInstance().getSetting("ad_request_url");

    public static String REPORT_URL = AppSettings.getInstance().getSetting("ad_report_url");

    /** What a monitor report tells of. */
    public static class AdModel {
        public static final int SHOW = 1;
        public static final int CLICK = 2;
        public static final int VIDEO_START = 3;
        public static final int VIDEO_COMPLETE = 4;
        public static final int WEB_TRACK = 5;
    }

    /** Where a click came from. */
    public enum ClickSource {
        DEFAULT, CLICK, INTERACTION, AD_VIEW, WEB
    }

    /**
     * Config.DEFAULT and TriggerType.CLICK are the same enum constants as ClickSource.DEFAULT and
     * ClickSource.CLICK.
     */
    public static class Config {
        public static final ClickSource DEFAULT = ClickSource.DEFAULT;
    }

    public static class TriggerType {
        public static final ClickSource CLICK = ClickSource.CLICK;
    }
}
