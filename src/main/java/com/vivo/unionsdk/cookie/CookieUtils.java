/*
 * Reads and writes WebView cookies through the process-wide CookieManager, so that pages on
 * allowed hosts receive login, device and app values, and turns cookies a page has set back into
 * order and plugin objects. setBaseCookies first calls injectUserCookies. That method parses the
 * user name and token already stored for the host, rebuilds a signed map with buildCookieMap and
 * writes it back. The base fields then go to one fixed URL. parseOrderCookie and parseCookieInfo
 * share readCookieMap, which splits the raw cookie string into name/value pairs. All state lives
 * in CookieManager, so clearAllCookies removes what the other methods wrote.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.cache.OaidIdInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.payment.SdkConfig;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class CookieUtils {

    /**
     * 识别URL，并根据URL注入cookies
     *
     * @param context  context
     * @param host     目标URL
     */
    public static boolean injectUserCookies(Context context, String host) {
        // A null context or a host rejected by UrlHostMatcher returns false without touching any
        // cookie.
        if (context == null || !UrlHostMatcher.isAllowedUrl(host)) {
            return false;
        }
        String injectCookie = CookieManager.getInstance().getCookie(host);
        // With no stored cookie for the host, no user name or token can be recovered, so nothing
        // is written and the caller sees false.
        if (TextUtils.isEmpty(injectCookie)) {
            return false;
        }
        // The raw string is split into entries by one separator, and each entry into key and value
        // by another. An entry that does not give exactly two parts is ignored. For example, an
        // entry ending in the second separator gives one part, because String.split drops trailing
        // empty strings.
        String[] temp = injectCookie.split(StringDecryptor.decrypt2(new byte[]{}, 42));
        String token = "";
        String userName = "";
        for (String string : temp) {
            if (TextUtils.isEmpty(string)) {
                continue;
            }
            String[] split = string.split(StringDecryptor.decrypt2(new byte[]{}, 193));
            if (split.length == 2) {
                String key = split[0];
                // Keys are trimmed before matching and values are kept as they are. If a key
                // appears twice, the later entry overwrites the earlier one.
                if (TextUtils.equals(key.trim(), StringDecoder.decode(new byte[]{}, 112))) {
                    userName = split[1];
                } else if (TextUtils.equals(key.trim(), StringDecoder.decode(new byte[]{}, 79))) {
                    token = split[1];
                }
            }
        }
        // A host containing a particular fragment is swapped for one fixed URL, so the rebuilt
        // cookies land there instead of on the incoming host.
        if (host.contains(StringDecryptor.decrypt2(new byte[]{}, 91))) {
            host = StringDecryptor.decrypt2(new byte[]{}, 117);
        }
        // Even an empty name and token produce a full map with device fields and a signature, so
        // true means a non-empty stored cookie led to a write.
        writeCookies(host, buildCookieMap(context, userName, token));
        return true;
    }


    /**
     * 设置基础cookie
     *
     * @param context  context
     * @param h5Url    目标URL
     */
    public static void setBaseCookies(Context context, String h5Url) {
        if (context == null || !UrlHostMatcher.isAllowedUrl(h5Url)) {
            return;
        }
        // When injection succeeds, the user cookies are already written to h5Url, so this map
        // stays empty and carries only the base fields below. Otherwise it starts from the
        // anonymous, signed map that buildCookieMap makes from a null name and token.
        HashMap<String, String> cookies = new HashMap<String, String>();
        boolean injected = injectUserCookies(context, h5Url);
        if (!injected) {
            cookies = buildCookieMap(context, null, null);
        }
        String androidVersion8 = String.valueOf(Build.VERSION.SDK_INT);
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 158), androidVersion8);
        String androidVersion = Build.VERSION.RELEASE;
        cookies.put(StringDecoder.decode(new byte[]{}, 148), androidVersion);
        String packageName = context.getPackageName();
        cookies.put(StringDecoder.decode(new byte[]{}, 229), packageName);
        // The query is parsed only when the URL contains a marker substring, and a value is added
        // only if UrlHelpers returns a non-null map holding the checked key.
        if (!TextUtils.isEmpty(h5Url) && h5Url.contains(StringDecryptor.decrypt2(new byte[]{}, 39))) {
            Map<String, Object> queryMap = UrlHelpers.getUriQueryMap(h5Url);
            if (queryMap != null && queryMap.containsKey(StringDecryptor.decrypt2(new byte[]{}, 136))) {
                String fromVal = (String) queryMap.get(StringDecryptor.decrypt2(new byte[]{}, 44));
                cookies.put(StringDecryptor.decrypt2(new byte[]{}, 240), fromVal);
            }
        }
        // The value is always the constant string "0".
        String root = String.valueOf(0);
        cookies.put(StringDecoder.decode(new byte[]{}, 151), root);
        String version = Helpers.formatPackageVersion(context);
        cookies.put(StringDecoder.decode(new byte[]{}, 191), version);
        String cver = ChannelInfoManager.getInstance().getChannelInfo();
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 132), cver);
        // The OS type is one of two fixed strings, chosen only by the Helpers device check.
        String ostype = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 167) : StringDecoder.decode(new byte[]{}, 45);
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 248), ostype);
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 3),
                StringDecoder.decode(new byte[]{}, 153));
        // All base fields, together with any anonymous user fields, are written to this fixed URL
        // rather than to h5Url.
        writeCookies(StringDecryptor.decrypt2(new byte[]{}, 30), cookies);
    }

    /**
     * Each missing cookie reaches SdkConfig as null, and an empty or absent cookie string gives
     * null for all three values.
     */
    public static SdkConfig parseOrderCookie(String host) {
        Map<String, String> cookies = readCookieMap(host);
        String appId = cookies.get(StringDecoder.decode(new byte[]{}, 204));
        String orderNumber = cookies.get(StringDecoder.decode(new byte[]{}, 17));
        String partnerId = cookies.get(StringDecoder.decode(new byte[]{}, 142));
        return new SdkConfig(appId, orderNumber, partnerId);
    }

    /**
     * 读插件cookies
     */
    public static PluginInfo parseCookieInfo(String host) {
        // Missing cookies come back as null, and the string concatenation in the debug line below
        // then prints the text "null" for them.
        Map<String, String> cookies = readCookieMap(host);
        String region = cookies.get(StringDecryptor.decrypt2(new byte[]{}, 41));
        String channel = cookies.get(StringDecoder.decode(new byte[]{}, 70));
        String pluginId = cookies.get(StringDecryptor.decrypt2(new byte[]{}, 204));
        String pkgName = cookies.get(StringDecryptor.decrypt2(new byte[]{}, 53));
        String alias = cookies.get(StringDecryptor.decrypt2(new byte[]{}, 170));

        String cookie = StringDecryptor.decrypt2(new byte[]{}, 196) + pluginId
                + StringDecoder.decode(new byte[]{}, 118) + channel + StringDecryptor.decrypt2(new byte[]{}, 104)
                + pkgName + StringDecryptor.decrypt2(new byte[]{}, 126) + region;
        LOG.d(StringDecoder.decode(new byte[]{}, 145), cookie);

        PluginInfo info = new PluginInfo();
        info.setPackageName(pkgName);
        info.setPluginId(pluginId);
        info.setChannel(channel);
        info.setRegion(region);
        // The alias is set only when it differs from the plugin id, so equal values leave the
        // alias unset. TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(alias, pluginId)) {
            info.setAlias(alias);
        }
        return info;
    }

    /**
     * 获取待设置的用户信息
     */
    private static HashMap<String, String> buildCookieMap(Context context, String userName, String token) {
        HashMap<String, String> cookies = new HashMap<String, String>();
        //build 客户端参数
        addDeviceIds(cookies, context);
        // Each value passes through ApiUrls.encode before it is stored. setBaseCookies passes a
        // null name and token, and these go to encode unchanged.
        String product = Device.getProductName();
        product = ApiUrls.encode(product);
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 181), product);
        token = ApiUrls.encode(token);
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 83), token);
        userName = ApiUrls.encode(userName);
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 30), userName);
        // elapsedRealtime counts milliseconds since boot rather than wall-clock time, so this
        // timestamp starts again after a reboot.
        String timestamp = String.valueOf(SystemClock.elapsedRealtime());
        timestamp = ApiUrls.encode(timestamp);
        cookies.put(StringDecryptor.decrypt2(new byte[]{}, 107), timestamp);
        //签名数据
        String url = RequestSigner.buildSignedParams(context, cookies);
        cookies.put(StringDecoder.decode(new byte[]{}, 163), url);
        return cookies;
    }

    /**
     * Returns an empty map rather than null when there is no cookie string, so callers can call
     * get directly.
     */
    private static Map<String, String> readCookieMap(String host) {
        String cookieStr = CookieManager.getInstance().getCookie(host);
        Map<String, String> cookies = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookieStr)) {
            return cookies;
        }
        String[] temp = cookieStr.split(StringDecoder.decode(new byte[]{}, 164));
        for (String str : temp) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            String[] split = str.split(StringDecoder.decode(new byte[]{}, 176));
            if (split.length == 2) {
                String name = split[0];
                String value = split[1];
                // Names are trimmed but values are not, and a repeated name keeps its last value.
                cookies.put(name.trim(), value);
            }
        }
        return cookies;
    }

    /**
     * On API 28 and higher, ids from Device.getDeviceAvalidIds are added. The IMEI is added only
     * when a stored preference flag is true and the API level is below 29.
     */
    private static void addDeviceIds(HashMap<String, String> cookies, Context context) {
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                // Only an OaidIdInfo supplies the first id. Any other IdInfo gets an empty value
                // under a key produced by a different decoder call.
                if (idInfo instanceof OaidIdInfo) {
                    String oaid = ApiUrls.encode(((OaidIdInfo) idInfo).getOaid());
                    cookies.put(StringDecryptor.decrypt2(new byte[]{}, 120), oaid);
                } else {
                    cookies.put(StringDecoder.decode(new byte[]{}, 10), "");
                }
                String vaid = ApiUrls.encode(idInfo.getVaid());
                cookies.put(StringDecoder.decode(new byte[]{}, 67), vaid);
            } else {
                // A null IdInfo still writes both keys, each with an empty value.
                cookies.put(StringDecoder.decode(new byte[]{}, 18), "");
                cookies.put(StringDecryptor.decrypt2(new byte[]{}, 207), "");
            }
        }
        //imei
        if (context != null) {
            // The flag defaults to false, so the IMEI is sent only after something has stored true
            // under this preference key.
            boolean showImei = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 3), false);
            if (showImei && androidVersion < 29) {
                String imei = ApiUrls.encode(Device.getImei(context));
                cookies.put(StringDecryptor.decrypt2(new byte[]{}, 37), imei);
            }
        }
    }

    /**
     * 将cookies写入指定URL
     */
    private static void writeCookies(String url, Map<String, String> cookies) {
        // A null URL, a null map or an empty map writes nothing, so setAcceptCookie is turned on
        // only when at least one cookie follows.
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            // Each entry becomes its own setCookie call, built as key, separator, value and
            // suffix. A null value is written as the text "null".
            manager.setCookie(url, k
                    + StringDecryptor.decrypt2(new byte[]{}, 154) + v + StringDecryptor.decrypt2(new byte[]{}, 94));
        }
    }

    /**
     * 清除cookies
     */
    @SuppressWarnings("deprecation")
    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager instance = CookieManager.getInstance();
        // On API 21 and higher, removeAllCookies runs asynchronously with no callback, and flush
        // then persists the store. Older versions use the deprecated removeAllCookie.
        if (Build.VERSION.SDK_INT >= 21) {
            instance.removeAllCookies(null);   // API 21
            instance.flush();
        } else {
            instance.removeAllCookie();
        }
    }

    /**
     * 获取当前的cookie
     * @return 返回当前的cookie字符串
     */
    public static String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Returns whatever CookieManager holds for url, which is null when there is no cookie for
        // it.
        return cookieManager.getCookie(url);
    }


}
