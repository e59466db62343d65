/*
 * Keeps the list it is given without a copy, so later changes to that list show here.
 */
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdData;

import java.util.List;

/** An ad server's answer to an ad request: its ads. */
public class AdResponse {

    public final List<AdData> ads;

    public AdResponse(List<AdData> ads) {
        this.ads = ads;
    }
}
