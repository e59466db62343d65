package com.vivo.mobilead.model;

/** The way back to the media's app after an ad opened another app. */
public class BackUrlInfo {
}
