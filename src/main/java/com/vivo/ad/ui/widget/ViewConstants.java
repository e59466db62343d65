/*
 * Groups int constants by kind in nested classes; Source.INFO_CARD is 1.
 */
package com.vivo.ad.ui.widget;

public class ViewConstants {
    /** Which part of an ad a report is about. */
    public static class Source {
        public static final int INFO_CARD = 1;
    }
}
