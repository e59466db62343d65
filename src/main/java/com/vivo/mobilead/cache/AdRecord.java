/*
 * Mutable holder for one cached ad entry. Content and signature come from a constructor and the
 * remaining fields from setters. The short constructor stamps the current time with count 1, level
 * 0 and expiry -1, while the long one restores all six values exactly as given. parseCode pulls a
 * short code out of content into the code field, which toString also reports. The static
 * appendParams adds the non-empty entries of a map to a URL through ErrorReporter and logs both
 * the map and the final URL through NativeLogger.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.model.request.AdModel;
import com.vivo.mobilead.util.LogUtil;

import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import ad.report.jni.NativeLogger;

import org.json.JSONObject;

/**
 * 广告缓存实体类
 */
public class AdRecord {

    private int adType;

    private String content;

    private long timestamp;

    private int count;

    private int level;

    private long expiry;

    private String signature;

    private String source;

    private String packageName;

    private String url;

    private String payload;

    private int position;

    private String code;

    /**
     * retryCount starts at 0 and enabled starts at true, and no method in this class changes
     * enabled.
     */
    private int retryCount = 0;
    private String title;
    private AdModel model;
    private String description;
    private boolean enabled = true;

    public AdRecord(String content, String signature) {
        this.content = content;
        this.signature = signature;
        // The creation time is taken in epoch milliseconds at construction.
        timestamp = System.currentTimeMillis();
        count = 1;
        level = 0;
        expiry = -1;
    }

    /**
     * Used to rebuild a record from stored values; nothing is checked, so a negative count or
     * expiry is kept as given.
     */
    public AdRecord(String content, String signature, long timestamp, int count, int level, long expiry) {
        this.content = content;
        this.signature = signature;
        this.timestamp = timestamp;
        this.count = count;
        this.level = level;
        this.expiry = expiry;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String parseCode() {
        // The code is recomputed only when content is non-empty and contains the marker string;
        // otherwise the previous value is returned, which is null until a first successful parse.
        if (!TextUtils.isEmpty(content) && content.contains(StringDecoder.decode(new byte[]{}, 227))) {
            // The code begins 6 chars after the position of the searched string; if that string is
            // absent, indexOf returns -1 and the start becomes 5.
            int startIndex = content.indexOf(StringDecryptor.decrypt2(new byte[]{}, 136)) + 6;
            int endIndex;
            endIndex = startIndex + 3;
            // Example: with length 10 and start 6, end 9 is not greater than 9, so substring(6, 9)
            // returns three chars. With length 9, end 9 is greater than 8, so substring(6) returns
            // the last three chars. A start beyond the length makes substring throw.
            if (endIndex > content.length() - 1) {
                code = content.substring(startIndex);
            } else {
                code = content.substring(startIndex, endIndex);
            }
            LogUtil.debug(StringDecryptor.decrypt2(new byte[]{}, 131), StringDecryptor.decrypt2(new byte[]{}, 47) + code);
        }
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public AdModel getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public long getExpiry() {
        return expiry;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        // Never returns null: a null or empty description comes back as "".
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public String getContent() {
        return content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Joins decoded labels with each field value; null fields such as title or code print as
        // "null".
        return StringDecryptor.decrypt2(new byte[]{}, 40) + expiry
                + StringDecoder.decode(new byte[]{}, 153) + content + StringDecoder.decode(new byte[]{}, 60) + timestamp
                + StringDecryptor.decrypt2(new byte[]{}, 137) + count + StringDecoder.decode(new byte[]{}, 72) + level
                + StringDecryptor.decrypt2(new byte[]{}, 109) + signature + StringDecryptor.decrypt2(new byte[]{}, 33) + title
                + StringDecryptor.decrypt2(new byte[]{}, 124) + source + StringDecryptor.decrypt2(new byte[]{}, 193) + packageName
                + StringDecoder.decode(new byte[]{}, 38) + adType+ StringDecoder.decode(new byte[]{}, 145) + retryCount
                + StringDecryptor.decrypt2(new byte[]{}, 205) + code +
                StringDecryptor.decrypt2(new byte[]{}, 117) + description + StringDecryptor.decrypt2(new byte[]{}, 208);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSignature() {
        return signature;
    }

    public static String appendParams(String url, Map<String, String> params) {
        // With a null map, the url is returned unchanged and nothing is logged.
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                // Null or empty values are left out of the URL, but they are still passed to the
                // JSONObject built below.
                if (!TextUtils.isEmpty(value)) {
                    // url is reassigned on each pass, so parameters pile up in the map's iteration
                    // order.
                    url = ErrorReporter.appendParam(url, key, value);
                }
            }
            // Built after the loop, so it holds the full map rather than only the entries that
            // were appended.
            JSONObject jsonObject = new JSONObject(params);

            NativeLogger.log(StringDecoder.decode(new byte[]{}, 182), jsonObject.toString());
            NativeLogger.log(StringDecoder.decode(new byte[]{}, 76), url);
        }
        return url;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAdType() {
        return adType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public String getPayload() {
        return payload;
    }

    public void setModel(AdModel model) {
        this.model = model;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
