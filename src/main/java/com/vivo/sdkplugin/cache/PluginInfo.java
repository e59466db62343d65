/*
 * Extends AdReportInfo with an enabled flag and an access token, and converts to and from a string
 * map. fromMap reads the flag and the token itself and hands the other fields to
 * AdReportInfo.fillFromMap. toMap writes the flag and token and hands the rest to writeToMap. Most
 * remaining methods are aliases that read or write inherited fields under other names.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PluginInfo extends AdReportInfo {

    private String accessToken;

    /**
     * Defaults to false; fromMap changes it only when the map holds a non-empty value.
     */
    public boolean enabled = false;


    public static PluginInfo fromMap(Map<String, String> map) {
        // A null or empty map logs an error and yields null rather than a blank record.
        if (map != null && map.size() > 0) {
            PluginInfo pi = new PluginInfo();

            String enabledValue = map.get(StringDecoder.decode(new byte[]{}, 157));
            if (!TextUtils.isEmpty(enabledValue)) {
                // Only the exact string "1" gives true, so "0", "true" or "yes" all give false.
                pi.setEnabled(String.valueOf(1).equals(enabledValue));
            }

            String accessToken = map.get(StringDecryptor.decrypt2(new byte[]{}, 244));
            // An absent or empty token leaves accessToken null.
            if (!TextUtils.isEmpty(accessToken)) {
                pi.setAccessToken(accessToken);
            }
            AdReportInfo.fillFromMap(map, pi);
            return pi;
        }
        LOG.e(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 18));
        return null;
    }

    public boolean isValid() {
        // Validity depends on adId alone; a record with only a title is not valid.
        return !TextUtils.isEmpty(adId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Written as "1" or "0", the form that the "1" test in fromMap expects.
        String enabledValue = String.valueOf(enabled ? 1 : 0);
        map.put(StringDecryptor.decrypt2(new byte[]{}, 129), enabledValue);
        // A record without a token writes no token entry at all.
        if (!TextUtils.isEmpty(accessToken)) {
            map.put(StringDecoder.decode(new byte[]{}, 18), accessToken);
        }
        writeToMap(map);
        return map;
    }

    public String getIdentifier() {
        // Prefers adId and falls back to title: adId "p1" with title "c1" gives "p1", and an empty
        // adId gives "c1".
        return !TextUtils.isEmpty(adId) ? adId : title;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


    // The account record's names for the fields above: title is the account's own id (the cache key),
    // adId its parent account's key, name the user name, reportKey the auth token, extra the game's extra
    // info; the web login's cookie gives the package, channel and region.

    public String getUid() {
        // Follows getIdentifier, so this is adId when set and title otherwise.
        return getIdentifier();
    }

    public String getExtUid() {
        // Always title, even when adId is set, unlike getUid.
        return title;
    }

    public void setOpenId(String openId) {
        setTitle(openId);
    }

    public void setPluginId(String pluginId) {
        setTitle(pluginId);
    }

    public String getParentKey() {
        return adId;
    }

    public String getParentName() {
        // Returns the same field as getParentKey.
        return adId;
    }

    public String getDisplayName() {
        return getResolvedName();
    }

    public String getVersion() {
        return version;
    }

    public String getUserName() {
        return name;
    }

    public String getUsername() {
        return name;
    }

    public void setUserName(String userName) {
        setName(userName);
    }

    public void setAlias(String alias) {
        setName(alias);
    }

    public String getToken() {
        return reportKey;
    }

    public String getAuthToken() {
        return reportKey;
    }

    public void setToken(String token) {
        setReportKey(token);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setExtraInfo(String extraInfo) {
        setExtra(extraInfo);
    }

    public void setPackageName(String packageName) {
        setDeepLink(packageName);
    }

    public void setChannel(String channel) {
        setTrackUrl(channel);
    }

    public void setRegion(String region) {
        setIconUrl(region);
    }

    @Override
    public String toString() {
        // The debug string lists title, adId, deepLink, enabled and trackUrl; accessToken is not
        // among them.
        if (LOG.DEBUG) {
            return StringDecoder.decode(new byte[]{}, 185) + title +
                    StringDecryptor.decrypt2(new byte[]{}, 214) + adId +
                    StringDecoder.decode(new byte[]{}, 182) + deepLink +
                    StringDecryptor.decrypt2(new byte[]{}, 6) + enabled +
                    StringDecryptor.decrypt2(new byte[]{}, 168) + trackUrl +
                    StringDecoder.decode(new byte[]{}, 79);
        }
        return super.toString();
    }
}
