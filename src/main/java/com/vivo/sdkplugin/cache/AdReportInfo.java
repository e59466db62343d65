/*
 * Holds one ad report record as mutable string fields plus a tag list and moves it to and from a
 * string map. writeToMap puts each non-empty field under a decoded key and joins the tags into one
 * string. fillFromMap reads decoded keys back, sets only the fields whose values are non-empty,
 * and splits the tags again. getResolvedName and getResolvedVersion first look up a PluginCache
 * entry by adId and fall back to this object's own fields.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AdReportInfo {
    public String name;
    public String description;
    public String reportKey;
    public String title;
    public String iconUrl;
    public String version;

    public String sourceTag;
    public String adId;
    public String clickUrl;
    public String trackUrl;
    public String deepLink;
    public String extra;
    /**
     * Tags are written as one joined string by writeToMap and rebuilt by splitTags in fillFromMap,
     * with empty entries skipped in both directions.
     */
    public ArrayList<String> tags;

    public void setReportKey(String key) {
        this.reportKey = key;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        // A null or empty icon URL is ignored and the previous value kept, while the other setters
        // overwrite without a check, even with null.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        this.iconUrl = iconUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * params must be non-null because put is called on it directly. Null or empty fields are left
     * out, so entries already in the map under those keys stay as they are.
     */
    public void writeToMap(Map<String, String> params){
        if (!TextUtils.isEmpty(title)){
            params.put(StringDecoder.decode(new byte[]{}, 241), title);
        }
        if (!TextUtils.isEmpty(adId)) {
            params.put(StringDecoder.decode(new byte[]{}, 102), adId);
        }
        if (!TextUtils.isEmpty(clickUrl)) {
            params.put(StringDecoder.decode(new byte[]{}, 175), clickUrl);
        }
        if (!TextUtils.isEmpty(deepLink)) {
            params.put(StringDecoder.decode(new byte[]{}, 247), deepLink);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put(StringDecoder.decode(new byte[]{}, 72), name);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            params.put(StringDecoder.decode(new byte[]{}, 145), iconUrl);
        }
        if (!TextUtils.isEmpty(version)) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 29), version);
        }
        if (!TextUtils.isEmpty(reportKey)) {
            params.put(StringDecoder.decode(new byte[]{}, 9), reportKey);
        }
        if (!TextUtils.isEmpty(trackUrl)) {
            params.put(StringDecoder.decode(new byte[]{}, 34), trackUrl);
        }
        if (!TextUtils.isEmpty(description)) {
            params.put(StringDecoder.decode(new byte[]{}, 105), description);
        }
        if (!TextUtils.isEmpty(sourceTag)) {
            params.put(StringDecoder.decode(new byte[]{}, 157), sourceTag);
        }
        // joinTags gives null for a null or empty list and an empty string for a list of only
        // empty tags; in both cases nothing is put.
        String tag = joinTags(tags);
        if (!TextUtils.isEmpty(tag)) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 184), tag);
        }
        if (!TextUtils.isEmpty(extra)) {
            params.put(StringDecoder.decode(new byte[]{}, 240), extra);
        }
    }


    /**
     * When adId is set and the cache holds an entry with a non-empty name, that name wins;
     * otherwise this object's own name is returned, which may be null.
     */
    public String getResolvedName(){
        if (!TextUtils.isEmpty(adId)) {
            AdReportInfo info = PluginCache.getInstance().getPlugin(adId);
            if (info != null) {
                String name = info.getName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        return name;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    /**
     * Uses the same lookup order as getResolvedName but reads the cached entry's version field
     * directly.
     */
    public String getResolvedVersion() {
        if (!TextUtils.isEmpty(adId)) {
            AdReportInfo plugInfo = PluginCache.getInstance().getPlugin(adId);
            if (plugInfo != null && !TextUtils.isEmpty(plugInfo.version)) {
                return plugInfo.version;
            }
        }
        return version;
    }

    public String getAdId() {
        return adId;
    }

    public void setTags(ArrayList<String> tagList) {
        this.tags = tagList;
    }

    public static void fillFromMap(Map<String, String> params, AdReportInfo info){
        // A null or empty map leaves info untouched; otherwise info must be non-null.
        if(params == null || params.size() <= 0) {
            return;
        }
        // Each field is replaced only by a non-empty value, so keys that are absent keep their old
        // values and the map works as a partial update.
        String title = params.get(StringDecoder.decode(new byte[]{}, 21));
        if (!TextUtils.isEmpty(title)) {
            info.setTitle(title);
        }
        String adId = params.get(StringDecoder.decode(new byte[]{}, 147));
        if (!TextUtils.isEmpty(adId)) {
            info.setAdId(adId);
        }
        String clickUrl = params.get(StringDecryptor.decrypt2(new byte[]{}, 9));
        if (!TextUtils.isEmpty(clickUrl)) {
            info.setClickUrl(clickUrl);
        }
        String deepLink = params.get(StringDecryptor.decrypt2(new byte[]{}, 77));
        if (!TextUtils.isEmpty(deepLink)) {
            info.setDeepLink(deepLink);
        }
        String name = params.get(StringDecryptor.decrypt2(new byte[]{}, 4));
        if (!TextUtils.isEmpty(name)) {
            info.setName(name);
        }
        String iconUrl = params.get(StringDecoder.decode(new byte[]{}, 147));
        if (!TextUtils.isEmpty(iconUrl)) {
            info.setIconUrl(iconUrl);
        }
        String version = params.get(StringDecoder.decode(new byte[]{}, 78));
        if (!TextUtils.isEmpty(version)) {
            info.setVersion(version);
        }
        String reportKey = params.get(StringDecoder.decode(new byte[]{}, 181));
        if (!TextUtils.isEmpty(reportKey)) {
            info.setReportKey(reportKey);
        }
        String trackUrl = params.get(StringDecoder.decode(new byte[]{}, 186));
        if (!TextUtils.isEmpty(trackUrl)) {
            info.setTrackUrl(trackUrl);
        }

        String description = params.get(StringDecryptor.decrypt2(new byte[]{}, 117));
        if (!TextUtils.isEmpty(description)) {
            info.setDescription(description);
        }
        String sourceTag = params.get(StringDecoder.decode(new byte[]{}, 230));
        if (!TextUtils.isEmpty(sourceTag)) {
            info.setSourceTag(sourceTag);
        }
        String adTags = params.get(StringDecryptor.decrypt2(new byte[]{}, 100));
        if (!TextUtils.isEmpty(adTags)) {
            // splitTags drops empty pieces, and if none are left the existing tags stay.
            ArrayList<String> tagList = splitTags(adTags);
            if (tagList != null && tagList.size() > 0) {
                info.setTags(tagList);
            }
        }
        String extra = params.get(StringDecryptor.decrypt2(new byte[]{}, 72));
        if (!TextUtils.isEmpty(extra)) {
            info.setExtra(extra);
        }
    }

    /**
     * Each non-empty tag is followed by the decoded separator, including the last one, so the tags
     * a, empty and b give a, separator, b, separator.
     */
    private static String joinTags(ArrayList<String> tags) {
        if (tags != null && tags.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                stringBuilder.append(tag);
                stringBuilder.append(StringDecryptor.decrypt2(new byte[]{}, 245));
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * String.split reads its argument as a regular expression, and the decoded pattern is used
     * that way. split removes trailing empty pieces and this loop skips leading and inner ones, so
     * the result is an empty list, not null, when every piece is empty.
     */
    private static ArrayList<String> splitTags(String tagStr) {
        if (TextUtils.isEmpty(tagStr)) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        String[] tags = tagStr.split(StringDecoder.decode(new byte[]{}, 83));
        if (tags != null && tags.length > 0) {
            for(String tag: tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                result.add(tag);
            }
        }
        return result;
    }

}
