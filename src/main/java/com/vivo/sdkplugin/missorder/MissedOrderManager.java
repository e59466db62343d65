/*
 * Recovers payment orders that were missed and reports them once they are done. queryMissedOrders
 * posts device and account parameters to the missed-order endpoint, and its response parser passes
 * the returned JSON array to handleOrderResults. That method builds OrderResultInfo objects,
 * reports their numbers, replaces cachedTransNos and hands the batch to the MissOrderEventHandler.
 * Callers can then test numbers against that cache with hasCachedTransNo. They confirm completion
 * either through reportCompleteOrders, a command to the server, or through uploadOrderReport, an
 * HTTP report. Both confirmation paths share joinTransNos.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportParamsBuilder;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.http.DataLoadListener;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.http.ParsedData;
import com.vivo.unionsdk.http.RequestError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecryptor;
import obfuscation.runtime.strings.crypto.decrypt.TextDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissedOrderManager {
    private Context context;
    /**
     * Holds the transaction numbers of the last batch passed to updateCachedTransNos, normally the
     * latest non-empty batch from handleOrderResults; the list object itself is final and only its
     * contents are replaced.
     */
    private final List<String> cachedTransNos = new ArrayList();
    /**
     * Receives each parsed batch of orders; while it is null, handleOrderResults ignores every
     * input.
     */
    private MissOrderEventHandler orderHandler;

    public MissedOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.orderHandler = handler;
    }

    // Joins at most the first 100 non-empty transaction numbers with a separator.
    private String joinTransNos(List<String> transNos) {
        // Null and empty lists give null, and callers treat null like an empty string through
        // TextUtils.isEmpty.
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Only the first 100 indices are read: with 150 entries, indices 100 to 149 are dropped,
        // and empty entries still use up places within those 100.
        int size = Math.min(transNos.size(), 100);
        int i = 0;
        while (true) {
            int index = i;
            if (index < size) {
                if (!TextUtils.isEmpty(transNos.get(index))) {
                    // A separator goes only before the second and later non-empty entries, so ["",
                    // "A", "B"] gives "A", separator, "B", with nothing in front of "A".
                    if (stringBuffer.length() > 0) {
                        byte[] separatorBytes = new byte[0];
                        stringBuffer.append(TextDecryptor.decrypt(separatorBytes, 181));
                    }
                    stringBuffer.append(transNos.get(index));
                }
                i = index + 1;
            } else {
                // If every entry read was empty, this returns an empty string, which callers skip
                // just like null.
                return stringBuffer.toString();
            }
        }
    }

    /**
     * Returns true when at least one given number is in the cache, and false when either list is
     * null or empty.
     */
    public boolean hasCachedTransNo(List<String> transNos) {
        if (this.cachedTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        try {
            // Collections.disjoint is true when the two lists share no element, so its negation
            // means a match was found.
            return !Collections.disjoint(transNos, this.cachedTransNos);
        } catch (Exception e) {
            byte[] tagBytes = new byte[0];
            String tag = StringDecryptor.decrypt(tagBytes, 120);
            byte[] msgBytes = new byte[0];
            LOG.e(tag, StringDecryptor.decrypt(msgBytes, 79), e);
            return false;
        }
    }

    /**
     * Sends the joined numbers, under the app's package name, as a SendCompleteOrderCommand
     * through the shared CommandClient; nothing is sent when there is no non-empty number.
     */
    public void reportCompleteOrders(List<String> transNos) {
        String transNoString = joinTransNos(transNos);
        if (!TextUtils.isEmpty(transNoString)) {
            SendCompleteOrderCommand sendOrderCmd = new SendCompleteOrderCommand();
            sendOrderCmd.setParams(transNoString);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendOrderCmd);
        }
    }

    /**
     * Replaces the cache as a whole: an empty list clears it, and null leaves the old contents in
     * place.
     */
    public void updateCachedTransNos(List<String> transNos) {
        if (transNos != null) {
            try {
                this.cachedTransNos.clear();
                this.cachedTransNos.addAll(transNos);
            } catch (Exception e) {
                byte[] tagBytes = new byte[0];
                String tag = StringDecryptor.decrypt(tagBytes, 48);
                byte[] msgBytes = new byte[0];
                LOG.e(tag, TextDecryptor.decrypt(msgBytes, 116), e);
            }
        }
    }

    /**
     * Posts the joined numbers together with device, package and account parameters to
     * ORDER_REPORT_URL. Both callbacks only log, and the parser returns an empty ParsedData, so
     * the response body is never used.
     */
    public void uploadOrderReport(List<String> transNos, String serialNumber) {
        String transNoString = joinTransNos(transNos);
        if (!TextUtils.isEmpty(transNoString)) {
            HashMap<String, String> params = new HashMap<>();
            ReportParamsBuilder.addDeviceIds(params, this.context);
            String packageVersion = Helpers.formatPackageVersion(this.context);
            byte[] versionKeyBytes = new byte[0];
            params.put(StringDecryptor.decrypt(versionKeyBytes, 103), packageVersion);
            byte[] modeBytes = new byte[0];
            params.put(StringDecryptor.decrypt(modeBytes, 153), TextDecryptor.decrypt(modeBytes, 44));
            String pkn = this.context.getPackageName();
            byte[] packageKeyBytes = new byte[0];
            params.put(StringDecryptor.decrypt(packageKeyBytes, 63), pkn);
            // The IMEI is added only below API level 29, because from Android 10 ordinary apps
            // cannot read it.
            if (Build.VERSION.SDK_INT < 29) {
                String imei = Device.getImei(this.context);
                byte[] imeiKeyBytes = new byte[0];
                params.put(StringDecryptor.decrypt(imeiKeyBytes, 239), imei);
            }
            String pm = Device.getProductName();
            byte[] productKeyBytes = new byte[0];
            params.put(TextDecryptor.decrypt(productKeyBytes, 253), pm);
            byte[] transNoKeyBytes = new byte[0];
            params.put(StringDecryptor.decrypt(transNoKeyBytes, 144), transNoString);
            // The account identifier here comes from the cookie for COOKIE_DOMAIN and is left out
            // when no cookie is parsed; queryMissedOrders takes it from AccountManager instead.
            PluginInfo cookieInfo = CookieUtils.parseCookieInfo(ApiUrls.COOKIE_DOMAIN);
            if (cookieInfo != null) {
                String un = cookieInfo.getIdentifier();
                byte[] identifierKeyBytes = new byte[0];
                params.put(TextDecryptor.decrypt(identifierKeyBytes, 141), un);
            }
            byte[] serialKeyBytes = new byte[0];
            // serialNumber is stored as given; HashMap accepts a null value.
            params.put(StringDecryptor.decrypt(serialKeyBytes, 3), serialNumber);
            DataRequester.request(ApiUrls.ORDER_REPORT_URL, params, new DataLoadListener() {
                @Override
                public void onDataLoadFailed(RequestError requestError) {
                    byte[] tagBytes = new byte[0];
                    String tag = StringDecryptor.decrypt(tagBytes, 62);
                    byte[] msgBytes = new byte[0];
                    LOG.d(tag, TextDecryptor.decrypt(msgBytes, 11));
                }

                @Override
                public void onDataLoadSucceeded(ParsedData data) {
                    byte[] tagBytes = new byte[0];
                    String tag = TextDecryptor.decrypt(tagBytes, 159);
                    byte[] msgBytes = new byte[0];
                    LOG.d(tag, StringDecryptor.decrypt(msgBytes, 61));
                }
            }, new DataParser() {
                @Override
                public ParsedData parseData(JSONObject json) {
                    return new ParsedData();
                }
            });
        }
    }

    /**
     * Asks for orders over the command channel rather than HTTP; any reply is handled outside this
     * class.
     */
    public void queryOrders() {
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    /**
     * Sends the same device parameters as uploadOrderReport, plus sign, with the identifier taken
     * from the current login. The work on the result happens in the parser below, not in the
     * success callback.
     */
    public void queryMissedOrders(String signType, String sign) {
        HashMap<String, String> params = new HashMap<>();
        ReportParamsBuilder.addDeviceIds(params, this.context);
        String packageVersion = Helpers.formatPackageVersion(this.context);
        byte[] versionKeyBytes = new byte[0];
        params.put(TextDecryptor.decrypt(versionKeyBytes, 117), packageVersion);
        byte[] modeBytes = new byte[0];
        params.put(StringDecryptor.decrypt(modeBytes, 105), TextDecryptor.decrypt(modeBytes, 105));
        String pkn = this.context.getPackageName();
        byte[] packageKeyBytes = new byte[0];
        params.put(StringDecryptor.decrypt(packageKeyBytes, 34), pkn);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            byte[] imeiKeyBytes = new byte[0];
            params.put(TextDecryptor.decrypt(imeiKeyBytes, 162), imei);
        }
        String pm = Device.getProductName();
        byte[] productKeyBytes = new byte[0];
        params.put(TextDecryptor.decrypt(productKeyBytes, 236), pm);
        PluginInfo loginInfo = AccountManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            String un = loginInfo.getIdentifier();
            byte[] identifierKeyBytes = new byte[0];
            params.put(TextDecryptor.decrypt(identifierKeyBytes, 70), un);
        }
        byte[] signKeyBytes = new byte[0];
        params.put(StringDecryptor.decrypt(signKeyBytes, 218), sign);
        // Both load callbacks only log; a request failure never reaches handleOrderResults.
        DataRequester.request(ApiUrls.MISS_ORDER_QUERY_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(RequestError requestError) {
                String tag = StringDecryptor.decrypt(new byte[0], 94);
                byte[] msgBytes = new byte[0];
                LOG.d(tag, StringDecryptor.decrypt(msgBytes, 250));
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                byte[] tagBytes = new byte[0];
                String tag = TextDecryptor.decrypt(tagBytes, 255);
                byte[] msgBytes = new byte[0];
                LOG.d(tag, StringDecryptor.decrypt(msgBytes, 252));
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject resp) throws JSONException {
                // The array is turned back into a string for handleOrderResults, which parses it
                // again; the parser returns null on both paths, so the success callback gets no
                // parsed data from it.
                JSONArray miss_order_array = resp.getJSONArray(TextDecryptor.decrypt(new byte[0], 219));
                if (miss_order_array == null) {
                    byte[] tagBytes = new byte[0];
                    String tag = TextDecryptor.decrypt(tagBytes, 127);
                    byte[] msgBytes = new byte[0];
                    LOG.e(tag, StringDecryptor.decrypt(msgBytes, 187));
                    return null;
                }
                MissedOrderManager.this.handleOrderResults(miss_order_array.toString());
                return null;
            }
        });
    }

    /**
     * Does nothing when the string is empty or no handler is set. Each element must be a JSON
     * object with three string fields.
     */
    public void handleOrderResults(String orderString) {
        if (!TextUtils.isEmpty(orderString) && this.orderHandler != null) {
            try {
                List<OrderResultInfo> infos = new ArrayList<>();
                List<String> cachedRedoOrderTransNos = new ArrayList<>();
                JSONArray result = new JSONArray(orderString);
                StringBuilder spnos = new StringBuilder();
                int i = 0;
                // If a field is missing, org.json throws JSONException, which ends the whole
                // batch: no report, cache update or handler call happens, not even for elements
                // already read.
                while (i < result.length()) {
                    JSONObject order = (JSONObject) result.get(i);
                    OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(order.getString(TextDecryptor.decrypt(new byte[0], 103))).transNo(order.getString(TextDecryptor.decrypt(new byte[0], 116))).build();
                    infos.add(info);
                    cachedRedoOrderTransNos.add(info.getTransNo());
                    // The third field of each order goes into spnos. A separator is added after
                    // every element except the last, so three orders give two separators.
                    spnos.append(order.getString(TextDecryptor.decrypt(new byte[0], 74)));
                    if (i < result.length() - 1) {
                        byte[] separatorBytes = new byte[0];
                        spnos.append(TextDecryptor.decrypt(separatorBytes, 118));
                    }
                    i++;
                }
                // An empty array changes nothing, and the cache keeps its earlier batch.
                if (!infos.isEmpty()) {
                    Context ctx = this.context;
                    byte[] reportKeyBytes = new byte[0];
                    // Steps run in this order: report, then cache update, then handler, so
                    // hasCachedTransNo already sees the new batch when it is called from within
                    // process.
                    ReportUtils.reportParams(ctx, StringDecryptor.decrypt(reportKeyBytes, 46), new String[]{spnos.toString()});
                    updateCachedTransNos(cachedRedoOrderTransNos);
                    this.orderHandler.process(infos);
                }
            } catch (JSONException e) {
                // JSON errors are only logged with their message; the caller gets no signal that
                // the batch was dropped.
                String msg = e.getMessage();
                byte[] tagBytes = new byte[0];
                LOG.e(StringDecryptor.decrypt(tagBytes, 216), msg);
            }
        }
    }
}
