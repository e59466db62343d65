/*
 * Assigns a fresh random identifier to an ad record when its ad info meets one of three checks,
 * tried in order: a nonzero ad type or subtype, a first material longer than 10, or show type 1.
 * Once the first check has set an ID, the second and third checks do nothing. assignIdsToList
 * applies the same rules to each record in a list.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;

import java.util.List;
import java.util.UUID;

import app.crypto.StringDecoder;

/*
 * AdIdUtils
 * 广告的 id 设置
 */

public class AdIdUtils {

    /*
     * 生成ID
     */
    public static String generateId() {
        // Builds the ID from a random UUID with every occurrence of a decoded separator removed,
        // so each call returns a new value.
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{40}, 5), "");
    }

    /**
     * A null record or null ad info leaves the record unchanged. Otherwise any existing ID is kept
     * unless the first check fires.
     */
    public static void assignIds (AdData adData) {
        if (adData == null || adData.getAdInfo() == null) {
            return;
        }

        AdInfo adInfo = adData.getAdInfo();
        int adType = adInfo.getAdType();
        int subType = adInfo.getSubType();

        // The check passes if either the type or the subtype is nonzero, and it overwrites any ID
        // the record already had. For example, type 0 with subtype 2 gets a new ID.
        if (adType != 0 || subType != 0) {
            String currentId = generateId();
            adData.setAdId(currentId);
        }



        /* 首个素材时长大于10时生成ID */
        if (TextUtils.isEmpty(adData.getAdId())) {
            // Only reached when the record still has no ID, so a record with type 0, subtype 0 and
            // a first material of duration 15 gets its ID here.
            List<AdMaterial> contents = adData.getAdInfo().getMaterials();
            if (contents != null && contents.size() > 0) {
                AdMaterial videoM = contents.get(0);
                if (videoM != null) {
                    long duration = videoM.getDuration();
                    // The comparison is strict, so a duration of exactly 10 does not qualify and
                    // falls through to the show-type check.
                    if (duration > 10) {
                        adData.setAdId(generateId());
                    }
                }
            }
        }

        if (TextUtils.isEmpty(adData.getAdId()) && adInfo.getShowType() == 1) {
            adData.setAdId(generateId());
        }

    }

    /*
     * 一次性检查和赋完所有ID
     */
    public static void assignIdsToList(List<AdData> adDataList) {
        // A null or empty list is ignored. Null elements inside the list are skipped by assignIds.
        if (adDataList == null || adDataList.isEmpty()) {
            return;
        }
        for (AdData adData : adDataList) {
            assignIds(adData);
        }
    }
}
