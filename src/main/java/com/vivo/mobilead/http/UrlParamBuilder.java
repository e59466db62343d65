/*
 * Builds ad-request URLs and the map of device and SDK parameters they carry. putDeviceInfo fills
 * a caller's map from build data, the app context, SdkConfig and AdStatus, with most values
 * URL-encoded through encodeValue. fillTemplate then appends each map entry to a URL through
 * appendParam. appendParam may split a value that holds further parameters, parse them with
 * parseQuery and feed them back into fillTemplate, so nested values are flattened into the same
 * URL. filterParams and getKeys help callers choose a subset of keys.
 */
package com.vivo.mobilead.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AppInfoManager;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.AdStatus;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ElapsedUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.SdkConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

public class UrlParamBuilder {
    /**
     * The array is empty, and getKeys returns this same shared array rather than a copy.
     */
    private static String[] keys = new String[] {
    };

    @SuppressWarnings("rawtypes")
    public static String fillTemplate(String url, Map<String, String> params){
        // A null url or map returns the url unchanged, which may be null.
        if(url != null && params != null){
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key are skipped; their values are never appended.
                if(key != null){
                    url = appendParam(url, key, value);
                }
            }

            // The check runs after all parameters are added. If the finished URL lacks a fixed
            // marker, the first regex match of a fixed pattern is replaced once.
            if(!url.contains(o0o0oO.o0o0oO(new byte[]{}, 155))) {
                url = url.replaceFirst(OOOoO0_2.o0o0oO(new byte[]{}, 109), o0o0oO.o0o0oO(new byte[]{}, 100));
            }
        }

        return url;
    }

    private static String appendEncodedParam(String url, String key, String value){
        // A null key leaves the URL untouched. Both the key and the value are encoded separately
        // before the pieces are joined.
        if(key == null){
            return url;
        } else {
            try {
                // If encoding fails, the stack trace is printed and the key is appended raw.
                key = URLEncoder.encode(key, o0o0oO.o0o0oO(new byte[]{}, 63));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(value != null){
                try {
                    // A null value is not encoded. A failed encoding leaves the raw value in
                    // place.
                    value = URLEncoder.encode(value, o0o0oO.o0o0oO(new byte[]{}, 220));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return url + o0o0oO.o0o0oO(new byte[]{}, 158) + key + OOOoO0_2.o0o0oO(new byte[]{}, 166) + value;
        }
    }

    /**
     * Returns a new mutable map and never null. Blank or null input yields an empty map.
     */
    private static Map<String, String> parseQuery(String query){
        Map params = new HashMap();
        if(query != null && query.trim().length() > 0){
            // The pattern must have at least two groups. Group 1 becomes the key and group 2 the
            // value.
            Matcher m = Pattern.compile(o0o0oO.o0o0oO(new byte[]{}, 113)).matcher(query);

            while(m.find()) {
                // A repeated key overwrites the earlier match, so only its last value survives.
                params.put(m.group(1), m.group(2));
            }
        }

        return params;
    }

    public static String appendParam(String url, String key, String value){
        // An empty or null key returns the URL unchanged.
        if(TextUtils.isEmpty(key)){
            return url;
        } else {
            String[] v = null;
            // Null or blank values are never split and go straight to appendEncodedParam.
            if(value != null && value.trim().length() > 0){
                // When the split gives more than one part, only the first part is kept for this
                // key. The remaining text starts one character after that part. For example, with
                // a first part of length 3, parsing starts at index 4. Its pairs go through
                // fillTemplate, so each parsed value is checked for splitting again.
                v = value.split(o0o0oO.o0o0oO(new byte[]{}, 45));
            }

            // A value carrying further parameters is split: the first part belongs to the key, the rest is parsed and appended
            return v != null && v.length > 1 ? fillTemplate(appendEncodedParam(url, key, v[0]), parseQuery(value.substring(v[0].length() + 1))) : appendEncodedParam(url, key, value);
        }
    }

    /**
     * Adds entries to the given map in place. Values meant for URLs are mostly pre-encoded with
     * encodeValue, while a few, such as the product name, density, locale and user agent, are
     * stored raw.
     */
    public static void putDeviceInfo(Map<String, String> paramMap){
        if(paramMap == null){
            return;
        }

        // The whole body shares one try block. If any call throws, the remaining entries are
        // skipped, and the entries already put stay in the map.
        try {
            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 138), encodeValue(Build.VERSION.RELEASE));
            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 210), encodeValue(String.valueOf(Build.VERSION.SDK_INT)));
            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 122), encodeValue(String.valueOf(Build.MANUFACTURER)));
            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 230), encodeValue(String.valueOf(System.currentTimeMillis())));
            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 110), SystemUtils.getProductName());
            Context ctx = AppManager.getInstance().getContext();
            // Without an app context, every screen, network, identifier and ad-status entry is
            // omitted, and only the fixed and config-derived entries are added.
            if(ctx != null) {
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 162), encodeValue(String.valueOf(DeviceInfo.get(ctx).getScreenWidth())));
                paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 121), encodeValue(String.valueOf(DeviceInfo.get(ctx).getScreenHeight())));
                paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 117), encodeValue(DeviceInfo.get(ctx).getModel()));
                paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 240), String.valueOf(DeviceInfo.get(ctx).getDensity()));
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 121), String.valueOf(DeviceInfo.get(ctx).getDensityDpi()));
                String network = encodeValue(String.valueOf(NetworkUtil.getNetworkType(AppManager.getInstance().getContext())));
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 164), network);
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 239), encodeValue(DeviceInfo.get(ctx).getAndroidId()));
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 22), SdkConfig.getInstance().getDeviceTag());
                String installService = DeviceInfo.get(ctx).getInstallService();
                // Optional identifiers are added only when non-empty, so their keys may be absent
                // from the map.
                if(!TextUtils.isEmpty(installService)) {
                    paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 15), encodeValue(installService));
                }

                String oaid = SdkConfig.getInstance().getOaid();
                if(!TextUtils.isEmpty(oaid)) {
                    paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 24), encodeValue(oaid));
                }

                paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 185), DeviceInfo.get(ctx).getLocale());
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 186), String.valueOf(DeviceInfo.get(ctx).getOrientation()));
                paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 57), String.valueOf(DeviceInfo.get(ctx).getScreenSize()));
                paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 195), DeviceInfo.get(ctx).getUserAgent());
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 124), String.valueOf(checkAdStatus(ctx)));
            }

            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 159), String.valueOf(6244));
            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 219), o0o0oO.o0o0oO(new byte[]{}, 131));
            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 46), String.valueOf(3));
            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 202), OOOoO0_2.o0o0oO(new byte[]{}, 26));
            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 171), encodeValue(String.valueOf(AppManager.getInstance().getAppId())));
            String alova = "";
            // The config value is read only when a context exists. Otherwise alova starts empty
            // and the fallback below is always taken.
            if(ctx != null) {
                alova = SdkConfig.getInstance().getAlova();
            }

            // The fallback applies when the config value is empty or equals a fixed string. Only
            // on this path is the permission flag added, and only with a context.
            if(TextUtils.isEmpty(alova) || o0o0oO.o0o0oO(new byte[]{}, 180).equals(alova)) {
                alova = AppInfoManager.getInstance().getAlova();
                if(ctx != null) {
                    int permission;
                    // checkSelfPermission exists from API 23. Older versions check the permission
                    // for this process's pid and uid.
                    if(Build.VERSION.SDK_INT >= 23){
                        permission = ctx.checkSelfPermission(o0o0oO.o0o0oO(new byte[]{}, 141));
                    } else {
                        permission = ctx.checkPermission(OOOoO0_2.o0o0oO(new byte[]{}, 217), android.os.Process.myPid(), android.os.Process.myUid());
                    }

                    // The result is 1 when the permission is granted, because PERMISSION_GRANTED
                    // is 0, and 0 otherwise.
                    int writePermission = permission == 0?1:0;
                    paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 235), String.valueOf(writePermission));
                }
            }

            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 161), encodeValue(alova));
            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 145), encodeValue(SdkConfig.getInstance().getClientId()));
            // An elapsed value of zero is left out rather than sent.
            if(ElapsedUtil.getElapsed() != 0L) {
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 252), String.valueOf(ElapsedUtil.getElapsed()));
            }

            String token = SdkConfig.getInstance().getToken();
            if(!TextUtils.isEmpty(token)) {
                paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 221), token);
            }

            String requestId = SdkConfig.getInstance().getRequestId();
            if(!TextUtils.isEmpty(requestId)) {
                paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 198), encodeValue(requestId));
                // The device type is sent only together with a request id, and only when a context
                // exists.
                if(ctx != null) {
                    paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 8), String.valueOf(DeviceInfo.get(ctx).getDeviceType()));
                }
            }

            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 252), SdkConfig.getInstance().getChannel());
            paramMap.put(OOOoO0_2.o0o0oO(new byte[]{}, 159), SdkConfig.getInstance().getTraceId());
            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 83), SdkConfig.getInstance().getExtraInfo());
            paramMap.put(o0o0oO.o0o0oO(new byte[]{}, 43), String.valueOf(SdkConfig.getInstance().getMode()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On an encoding failure the original value is returned, since the assignment never happened.
     * A null input makes URLEncoder throw, so null comes back.
     */
    private static String encodeValue(String value){
        try {
            value = URLEncoder.encode(value, OOOoO0_2.o0o0oO(new byte[]{}, 195));
            return value;
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Returns a new map holding only the listed names that exist in paramMap. Keys present with
     * null values are copied. Any null or empty input gives an empty map.
     */
    public static Map<String, String> filterParams(Map<String, String> paramMap, String[] paramNames){
        Map<String, String> params = new HashMap();
        if(paramMap != null && !paramMap.isEmpty() && paramNames != null && paramNames.length > 0) {
            for(String key : paramNames) {
                if(paramMap.containsKey(key)) {
                    params.put(key, paramMap.get(key));
                }
            }
        }

        return params;
    }

    public static String[] getKeys(){
        return keys;
    }

    // Returns a status code from 0 to 7 describing why ads may be limited
    private static int checkAdStatus(Context ctx){
        // Only privacy enabled but not agreed gives 0. Otherwise the checks below run in order,
        // and the first match decides the code.
        if(!SdkConfig.getInstance().isPrivacyEnabled() || SdkConfig.getInstance().isPrivacyAgreed()) {
            // Code 1 applies only on API 23 and up, when both permissions are denied. Older
            // versions skip to the restriction check.
            if(Build.VERSION.SDK_INT >= 23 && ctx.checkSelfPermission(OOOoO0_2.o0o0oO(new byte[]{}, 246)) != 0 && ctx.checkSelfPermission(OOOoO0_2.o0o0oO(new byte[]{}, 237)) != 0) {
                LogUtil.debug(o0o0oO.o0o0oO(new byte[]{}, 93), o0o0oO.o0o0oO(new byte[]{}, 108));
                return 1;
            } else if(AdStatus.isRestricted(ctx)) {
                LogUtil.debug(OOOoO0_2.o0o0oO(new byte[]{}, 56), OOOoO0_2.o0o0oO(new byte[]{}, 110));
                return 2;
            } else if(AdStatus.getAvailableList(ctx).isEmpty()) {
                LogUtil.debug(OOOoO0_2.o0o0oO(new byte[]{}, 99), o0o0oO.o0o0oO(new byte[]{}, 43));
                return 3;
            } else if(4 == AdStatus.status) {
                LogUtil.debug(o0o0oO.o0o0oO(new byte[]{}, 199), OOOoO0_2.o0o0oO(new byte[]{}, 247));
                return 4;
            } else if((5 == AdStatus.status || 6 == AdStatus.status) && AdStatus.statusChanged) {
                AdStatus.statusChanged = false;
                LogUtil.debug(OOOoO0_2.o0o0oO(new byte[]{}, 23), 5 == AdStatus.status? o0o0oO.o0o0oO(new byte[]{}, 2):OOOoO0_2.o0o0oO(new byte[]{}, 86));
                return AdStatus.status;
            } else {
                LogUtil.debug(o0o0oO.o0o0oO(new byte[]{}, 191), OOOoO0_2.o0o0oO(new byte[]{}, 13));
                return 7;
            }
        } else {
            LogUtil.debug(OOOoO0_2.o0o0oO(new byte[]{}, 138), OOOoO0_2.o0o0oO(new byte[]{}, 38));
            return 0;
        }
    }
}
