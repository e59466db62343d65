/*
 * Implements the BaseSdkClient operations by passing work to AccountManager, PayManager,
 * MissedOrderManager, DataRequester and ReportUtils. initSdk must run first in the main process.
 * It stores the context, appId and start time that later calls read.
 * registerOrderResultEventHandler then builds the missed-order manager, which queryOrderResult and
 * reportOrderComplete need. getRealNameInfo makes an asynchronous request and maps the parsed
 * status and result code onto the callback. Several operations answer their callback at once with
 * fixed values and do no other work.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.missorder.MissedOrderManager;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.http.DataLoadListener;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.http.ParsedData;
import com.vivo.unionsdk.http.RequestError;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {

    /**
     * Set only by initSdk in the main process. It is read by exit's report, jumpTo's toast, the
     * order reports and the precondition check in registerOrderResultEventHandler.
     */
    private Context context;
    /**
     * Passed to each MissedOrderManager query and upload.
     */
    private String appId;
    /**
     * Stays null until registerOrderResultEventHandler runs. While it is null, queryOrderResult
     * throws and reportOrderComplete returns without doing anything.
     */
    private MissedOrderManager missOrderHandler;

    /**
     * Wall-clock milliseconds taken in initSdk. When exit is confirmed, it is subtracted from the
     * current time to get the session length. For example, init at 1000 and confirm at 61000 give
     * 60000.
     */
    private long initTime;

    @Override
    public PluginInfo getUserInfo(String token) {
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(final Activity activity, FillRealNameCallback callback) {
        // Intentionally does nothing.
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        // The parameters are the identifier and auth token from the cookie stored for
        // ApiUrls.BASE_URL, plus the general account parameters. The parser below turns the JSON
        // into a RealNameResult, and the listener passes it on to the callback.
        HashMap<String, String> map = new HashMap<String, String>();
        PluginInfo pluginInfo = CookieUtils.parseCookieInfo(ApiUrls.BASE_URL);
        String identifier = pluginInfo.getIdentifier();
        map.put(o0o0oO.o0o0oO(new byte[]{}, 170), identifier);
        String authToken = pluginInfo.getAuthToken();
        map.put(OOOoO0_2.o0o0oO(new byte[]{}, 252), authToken);
        UrlHelpers.appendAccountGeneralParams(activity, map);
        DataLoadListener dataLoadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData response) {
                // The cast holds because the parser given to the same request always returns a
                // RealNameResult.
                RealNameResult result = (RealNameResult) response;
                int resultCode = result.getResultCode();
                if (result.isSuccess()) {
                    // Reports true together with the server's result code. Failure reports carry
                    // no code.
                    callback.onGetRealNameInfoSucc(true, resultCode);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(RequestError requestError) {
                callback.onGetRealNameInfoFailed();
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject data) {
                RealNameResult result = new RealNameResult();
                // Both ints are read from the top level of the response JSON.
                int status = JsonParser.getInt(data, OOOoO0_2.o0o0oO(new byte[]{}, 123));
                result.setStatus(status);
                int resultCode = JsonParser.getInt(data, o0o0oO.o0o0oO(new byte[]{}, 45));
                result.setResultCode(resultCode);
                return result;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };

        DataRequester.request(o0o0oO.o0o0oO(new byte[]{}, 30), map, dataLoadListener, parser);
    }

    /**
     * Holds the two ints read from the real-name response. Its constructor is private, so only the
     * enclosing class creates instances.
     */
    public static class RealNameResult extends ParsedData {
        public int resultCode;
        public int status;

        private RealNameResult() {
        }


        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        /**
         * Both conditions must hold. For example, status 200 with code 0 gives true, status 200
         * with code -1 gives false, and status 500 with code 0 gives false.
         */
        public boolean isSuccess() {
            return status == 200 && resultCode != -1;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int timeout) {
        PayManager.getInstance().payWithMode(activity, payInfo, callback, timeout);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // The answer is always 3, and no query is made.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // If either argument is null, no dialog is shown and the callback is never invoked.
        if (activity != null && callback != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).
                    setTitle(OOOoO0_2.o0o0oO(new byte[]{}, 145)).
                    setNegativeButton(OOOoO0_2.o0o0oO(new byte[]{}, 54), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is closed before the caller is told the user cancelled.
                            dialog.cancel();
                            callback.onExitCancel();
                        }
                    }).
                    setPositiveButton(OOOoO0_2.o0o0oO(new byte[]{}, 120), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The caller is told about the confirm before PayManager is released
                            // and the session report is built.
                            callback.onExitConfirm();

                            PayManager.getInstance().release();
                            long playTime = System.currentTimeMillis() - initTime;

                            HashMap<String, String> map = new HashMap<String, String>();
                            // Despite the name, this holds the current wall-clock time since the
                            // epoch, not the time since boot.
                            String timeSinceBoot = String.valueOf(System.currentTimeMillis());
                            map.put(OOOoO0_2.o0o0oO(new byte[]{}, 1), timeSinceBoot);
                            map.put(o0o0oO.o0o0oO(new byte[]{}, 172), OOOoO0_2.o0o0oO(new byte[]{}, 38));
                            String sessionTime = String.valueOf(playTime);
                            map.put(o0o0oO.o0o0oO(new byte[]{}, 72), sessionTime);
                            // Uses the context field from initSdk, not the activity passed to
                            // exit.
                            ReportUtils.reportData(map, context, 1, context.getPackageName(), null);
                        }
                    }).
                    setCancelable(false).create();

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // The answer is always false with two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // The jump type is ignored. The toast uses the context field, so it depends on initSdk
        // having stored one.
        Toast.makeText(context, OOOoO0_2.o0o0oO(new byte[]{}, 67), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // No recharge happens. The callback gets -11 and a null second argument at once.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            // A null handler throws. Any other handler is told false and 4 straight away.
            throw new RuntimeException(o0o0oO.o0o0oO(new byte[]{}, 49));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> sdkConfig,
            SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // isOtherProcess and configInfo are inherited values, read only after the base initSdk has
        // run.
        super.initSdk(context, appId, sdkConfig, sdkInitCallback, initCallback);
        if (isOtherProcess) {
            LOG.d(o0o0oO.o0o0oO(new byte[]{}, 187),
                    o0o0oO.o0o0oO(new byte[]{}, 211));
            // In another process nothing below runs, so context, appId and initTime keep their
            // defaults and the launch report is not sent.
            return;
        }

        AccountManager.getInstance().init(context, configInfo);
        this.context = context;
        this.appId = appId;

        // Receives the stored context once it has been saved to the field.
        PluginCache.getInstance().attachContext(this.context);

        this.initTime = System.currentTimeMillis();

        HashMap<String, String> map = new HashMap<String, String>();
        // The same initTime that exit later uses for the session length is sent here as the report
        // timestamp.
        String timeSinceBoot = String.valueOf(initTime);
        map.put(o0o0oO.o0o0oO(new byte[]{}, 146), timeSinceBoot);
        map.put(o0o0oO.o0o0oO(new byte[]{}, 53), o0o0oO.o0o0oO(new byte[]{}, 104));
        map.put(o0o0oO.o0o0oO(new byte[]{}, 193), OOOoO0_2.o0o0oO(new byte[]{}, 221));
        ReportUtils.reportData(map, context, 1, context.getPackageName(), null);
    }

    @Override
    public void queryOrderResult(final String transNo) {
        if (missOrderHandler == null) {
            // registerOrderResultEventHandler must have run first.
            throw new RuntimeException(OOOoO0_2.o0o0oO(new byte[]{}, 127));
        }
        // The query is posted to the UI thread, while the report below is sent from the calling
        // thread.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.queryMissedOrders(transNo, appId);
            }
        });
        ReportUtils.reportParams(context, o0o0oO.o0o0oO(new byte[]{}, 141), OOOoO0_2.o0o0oO(new byte[]{}, 29));
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean transResult) {
        if (missOrderHandler == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Uploads the same list that is joined below.
                missOrderHandler.uploadOrderReport(transNos, appId);
            }
        });

        // Joins the numbers with a separator placed only between items. For example, ["a", "b"]
        // gives "a", separator, "b", and an empty list gives an empty string, so no report is
        // sent.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < transNos.size(); i++) {
            builder.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                builder.append(o0o0oO.o0o0oO(new byte[]{}, 132));
            }
        }

        // Decides which of two fixed values goes into the report.
        boolean hasCached = missOrderHandler.hasCachedTransNo(transNos);
        if (!TextUtils.isEmpty(builder.toString())) {
            ReportUtils.reportParams(context, OOOoO0_2.o0o0oO(new byte[]{}, 28),
                    hasCached ? o0o0oO.o0o0oO(new byte[]{}, 214)
                            : o0o0oO.o0o0oO(new byte[]{}, 172),
                    builder.toString());
        }

    }

    @Override
    public void login(Activity activity) {
        // Returns right away. The login work runs on a worker thread inside a LoginRunnable that
        // holds this client and the activity.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(this, activity));
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // In the main process, initSdk must have stored a context first, or this throws.
        if (this.context == null && !isOtherProcess) {
            throw new RuntimeException(OOOoO0_2.o0o0oO(new byte[]{}, 132));
        }

        if (isOtherProcess) {
            return;
        }

        // The stored context is used, not the context parameter. Each call replaces any earlier
        // manager.
        missOrderHandler = new MissedOrderManager(this.context, handler);

        // Every successful registration turns on sandbox mode in PayManager.
        PayManager.getInstance().setSandbox(true);
    }
}
