/*
 * Each named report method only fixes an event name and hands its values to send. send builds the
 * parameters on the caller's thread and posts them from the worker pool, so no caller waits on the
 * network. post turns the ordered map into one form-encoded body and returns whether the server
 * answered with a 2xx status. send ignores that result, and failures are only logged.
 */
package com.vivo.mobilead.util;

import android.net.Uri;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.RequestConfig;

import org.json.JSONArray;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad SDK's event reports. Each one posts, to the report URL of the settings, the event's name, the ad's ids
 * and the values its caller gives, in their order.
 */
public class ReportUtil {

    /**
     * The generic event; each method below differs from it only in the event name it passes.
     */
    public static void report(AdData ad, Object... values) {
        send("event", ad, values);
    }

    public static void reportAdClick(AdData ad, Object... values) {
        send("ad_click", ad, values);
    }

    public static void reportAdClose(AdData ad, Object... values) {
        send("ad_close", ad, values);
    }

    public static void reportAdCloseWithReason(AdData ad, Object... values) {
        send("ad_close_with_reason", ad, values);
    }

    public static void reportAdEvent(AdData ad, Object... values) {
        send("ad_event", ad, values);
    }

    public static void reportAdShow(AdData ad, Object... values) {
        send("ad_show", ad, values);
    }

    public static void reportClick(AdData ad, Object... values) {
        send("click", ad, values);
    }

    public static void reportCloseClick(AdData ad, Object... values) {
        send("close_click", ad, values);
    }

    public static void reportDeepLink(AdData ad, Object... values) {
        send("deep_link", ad, values);
    }

    public static void reportDestroy(AdData ad, Object... values) {
        send("destroy", ad, values);
    }

    public static void reportDownloadResult(AdData ad, Object... values) {
        send("download_result", ad, values);
    }

    public static void reportDownloadResume(AdData ad, Object... values) {
        send("download_resume", ad, values);
    }

    public static void reportDownloadStart(AdData ad, Object... values) {
        send("download_start", ad, values);
    }

    public static void reportError(AdData ad, Object... values) {
        send("error", ad, values);
    }

    public static void reportExposure(AdData ad, Object... values) {
        send("exposure", ad, values);
    }

    public static void reportExposureStart(AdData ad, Object... values) {
        send("exposure_start", ad, values);
    }

    public static void reportInstallResult(AdData ad, Object... values) {
        send("install_result", ad, values);
    }

    public static void reportInstallStart(AdData ad, Object... values) {
        send("install_start", ad, values);
    }

    public static void reportInstallerShown(AdData ad, Object... values) {
        send("installer_shown", ad, values);
    }

    public static void reportLoadFailure(AdData ad, Object... values) {
        send("load_failure", ad, values);
    }

    public static void reportPopupOpen(AdData ad, Object... values) {
        send("popup_open", ad, values);
    }

    public static void reportStatusUpdate(AdData ad, Object... values) {
        send("status_update", ad, values);
    }

    public static void reportVideoComplete(AdData ad, Object... values) {
        send("video_complete", ad, values);
    }

    public static void reportVideoError(AdData ad, Object... values) {
        send("video_error", ad, values);
    }

    public static void reportVideoLoaded(AdData ad, Object... values) {
        send("video_loaded", ad, values);
    }

    public static void reportVideoPlay(AdData ad, Object... values) {
        send("video_play", ad, values);
    }

    public static void reportVideoStart(AdData ad, Object... values) {
        send("video_start", ad, values);
    }

    public static void reportWebDownload(AdData ad, Object... values) {
        send("web_download", ad, values);
    }

    /** Posts the event on a worker thread. */
    public static void send(String event, AdData ad, Object... values) {
        // A LinkedHashMap keeps insertion order, so the body starts with the event, then the four
        // ids when there is an ad, then the values.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("event", event);
        // Without an ad, the report still goes out with only the event and the values.
        if (ad != null) {
            params.put("adId", ad.getAdId());
            params.put("positionId", ad.getPositionId());
            params.put("requestId", ad.getRequestId());
            params.put("token", ad.getToken());
        }
        JSONArray array = new JSONArray();
        // A null values array, as from passing a lone null, gives an empty list. Every value
        // becomes its string form, so 5 and null are sent as "5" and "null".
        for (int i = 0; values != null && i < values.length; i++) {
            array.put(String.valueOf(values[i]));
        }
        // The values go as one JSON array text, such as ["1","a"], so their order and count
        // survive the form encoding.
        params.put("values", array.toString());
        // The map is finished before the task is queued, and nothing changes it afterwards, so the
        // worker reads a complete map.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                post(params);
            }
        });
    }

    /** Posts the parameters form-encoded to the report URL; true on a 2xx answer. */
    public static boolean post(Map<String, String> params) {
        // Uri.Builder is used only for its encoding: getEncodedQuery joins the percent-encoded
        // key=value pairs with &.
        Uri.Builder body = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(RequestConfig.REPORT_URL).openConnection();
            // A connect or a read that takes longer than ten seconds throws and ends as a false
            // result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // Closing the stream ends the body; getResponseCode then sends the request and waits
            // for the answer.
            out.write(String.valueOf(body.build().getEncodedQuery()).getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Only 200 to 299 count as success; a 404 or a 500 gives false without reaching the
            // catch.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LogUtil.e("ReportUtil", "report failed: " + e);
            return false;
        } finally {
            // Runs on success and on failure alike; connection stays null only when opening the
            // URL threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
