package com.vivo.mobilead.http;

/** The common base of the ad SDK's request classes; it holds nothing of its own. */
public class AbstractRequest2 {
}
