package sdk.ad.controller;

/** An ad that a dialog shows. */
public class AdController {
    public final String adId;

    public AdController(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
