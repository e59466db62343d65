/*
 * Builds the parameter map for one ad list request in the constructor and runs it in call. The map
 * comes from the arguments, stored preferences, SdkConfig and AppManager values, screen size and a
 * device identifier. It is wrapped in a SecureRequest for RequestConfig.adListUrl with an
 * AdListParser. call, run once the object exists, for example through an executor, executes that
 * request, reports the parsed list or the error to the AdLoadListener, and returns the list.
 */
package com.vivo.mobilead.http;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.deviceid.IdResolver;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.DisplayManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.ElapsedUtil;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.TokenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 网络请求获取ad
 */
public class AdListTask implements Callable<List<AdData>> {
    private SecureRequest request;
    private AdLoadListener callback;

    /**
     * All parameter work happens here, so call only sends; adType is recorded in SystemUtil before
     * the map is filled.
     */
    public AdListTask(String appId, String extraInfo, int adType, int adCount, int action, int floorPrice,
                      int width, String reserved, Map<String, String> extras, HashMap<String, String> keywordsMap, AdLoadListener callback,
                      int widthHeightRatio, int timeout, String posId, String serverExt, int serverExtBodyType, int scene) {
        this.callback = callback;
        SystemUtil.setAdType(adType);
        HashMap<String, String> params = new HashMap<>();

        params.put(StringDecryptor.decrypt2(new byte[]{}, 227), appId);
        params.put(StringDecoder.decode(new byte[]{}, 139), posId);

        // extras go in early, so any later put with the same key replaces the caller's value.
        if (extras != null) {
            params.putAll(extras);
        }

        // -1 means no timeout is sent; for example, 3000 is sent as the string "3000".
        if (timeout != -1) {
            String ts = String.valueOf(timeout);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 72), ts);
        }

        // serverExt is added only when non-empty, and serverExtBodyType only when non-zero.
        if (!TextUtils.isEmpty(serverExt))
            params.put(StringDecoder.decode(new byte[]{}, 167), serverExt);

        if (serverExtBodyType != 0) {
            String type = String.valueOf(serverExtBodyType);
            params.put(StringDecoder.decode(new byte[]{}, 167), type);
        }

        String sce = String.valueOf(scene);
        params.put(StringDecoder.decode(new byte[]{}, 72), sce);

        // A null or empty extraInfo becomes "", so the value put later is never null.
        String info = TextUtils.isEmpty(extraInfo) ? "" : extraInfo;

        // 不同广告类型携带不同的参数
        if (adType == 2) {
            // adType 2 sends a stored int preference, which defaults to 1 when it was never saved,
            // plus one fixed value.
            String ori = String.valueOf(PrefsManager.getPreferences().getInt(StringDecryptor.decrypt2(new byte[]{}, 88), 1));
            params.put(StringDecoder.decode(new byte[]{}, 194), ori);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 137));
        } else if (adType == 4) {
            // adType 4 sends adCount, so 3 becomes "3"; adType 5 sends widthHeightRatio instead.
            String req = String.valueOf(adCount);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 172), req);
        } else if (adType == 5) {
            String ratio = String.valueOf(widthHeightRatio);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 0), ratio);
        } else {
            // Every other ad type sends the current timestamp in this slot.
            String typeTime = String.valueOf(SystemUtil.getTimestamp());
            params.put(StringDecryptor.decrypt2(new byte[]{}, 12), typeTime);
        }

        // A second timestamp is read here, separate from the one in the branch above, so the two
        // may differ.
        String time = String.valueOf(SystemUtil.getTimestamp());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 121), time);

        String ad = String.valueOf(action);
        params.put(StringDecoder.decode(new byte[]{}, 119), ad);

        params.put(StringDecoder.decode(new byte[]{}, 211), info);

        // keywordsMap is turned into JSON and then Base64-encoded; nothing is added when the JSON
        // string is empty.
        String stringKeywordsMap = HttpUtils.mapToJson(keywordsMap);
        if (!TextUtils.isEmpty(stringKeywordsMap)) {
            String keywords = HttpUtils.base64Encode(stringKeywordsMap);
            params.put(StringDecoder.decode(new byte[]{}, 123), keywords);
        }

        String appKey = SdkConfig.getInstance().getAppId();
        params.put(StringDecoder.decode(new byte[]{}, 61), appKey);

        // The token is added only when the device check in SystemUtils passes and SdkConfig
        // reports enabled.
        if (SystemUtils.isVivoPhone() && SdkConfig.getInstance().isEnabled()) {
            String token = TokenUtil.getInstance().getToken(adType);
            params.put(StringDecoder.decode(new byte[]{}, 49), token);
        }

        // Screen size and the device identifier are added only when AppManager holds a context.
        // Size is skipped when DisplayManager returns null.
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            ScreenSize size = DisplayManager.getInstance().getScreenSize(context);
            if (size != null) {
                int sw = size.getWidth();
                int sh = size.getHeight();

                String screenWidth = String.valueOf(sw);
                params.put(StringDecoder.decode(new byte[]{}, 63), screenWidth);

                String screenHeight = String.valueOf(sh);
                params.put(StringDecoder.decode(new byte[]{}, 171), screenHeight);

            }

            if (SystemUtils.isVivoPhone()) {
                String oaid = IdResolver.resolveId(context, null);
                params.put(StringDecoder.decode(new byte[]{}, 4), oaid);
            }
        }

        // floorPrice is sent only for action 2 with adType 5; action 1 with adType 5 omits it.
        if (2 == action && 5 == adType) {
            String single = String.valueOf(floorPrice);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 33), single);
        }

        String token = AppManager.getInstance().getAppId();
        params.put(StringDecoder.decode(new byte[]{}, 130), token);

        String w = String.valueOf(width);
        params.put(StringDecoder.decode(new byte[]{}, 225), w);


        String rcvTime = ElapsedUtil.getElapsedTime();
        params.put(StringDecoder.decode(new byte[]{}, 130), rcvTime);

        // The request is built once and kept for call. The parser gets the same adType and scene
        // that went into the map.
        request = new SecureRequest(2, RequestConfig.adListUrl, params, null, new AdListParser(adType, scene));
    }

    @Override
    public List<AdData> call() throws Exception {
        // The unchecked cast relies on AdListParser producing a List of AdData for this request.
        HttpRequest api = new HttpRequest(request);

        try {
            List<AdData> list = (List<AdData>) api.execute();
            if (callback != null) {
                // On success the listener is told first, then the same list is returned.
                callback.onAdLoaded(list);
            }
            return list;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onAdFailed(e.getErrorCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
