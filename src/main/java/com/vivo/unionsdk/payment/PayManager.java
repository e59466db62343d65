/*
 * Runs one payment at a time through a single shared instance. pay or payWithMode clears the
 * previous payment's state and builds a parameter map from the VivoPayInfo, the stored SdkConfig
 * and the sandbox flag. It appends that map to a base URL, saves the URL, marks the payment as in
 * progress and opens the page through AccountManager. resume can reopen the saved URL, and
 * onPayResult stores the outcome. deliverResult then either absorbs one pending resume or hands
 * the stored result, or a -1 fallback, to the callback and clears the state. Set the SDK config
 * and the sandbox flag before paying, because both are read only while the URL is built.
 */
package com.vivo.unionsdk.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PayManager {
    private static PayManager instance;
    private VivoPayInfo payInfo;
    private boolean paying;
    private OrderResultInfo orderResult;
    private VivoPayCallback callback;
    /**
     * Counts reopenings of the pay page made by resume. Each one makes deliverResult skip one
     * delivery.
     */
    private int resumeCount;
    /**
     * Full URL of the current payment, kept so resume can open the same page again. It is null
     * after reset.
     */
    private String payUrl;
    private SdkConfig sdkConfig;
    private boolean sandbox;

    /**
     * Lazily creates the shared instance. The synchronized modifier stops two threads from each
     * creating one on first use.
     */
    public synchronized static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment state. The callback, sdkConfig and sandbox stay set, so they carry
     * over to the next payment.
     */
    private void reset() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        resumeCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Also drops sdkConfig, so later payments add no SDK parameters until a setter runs again.
     */
    public void release() {
        reset();
        sdkConfig = null;
    }

    private void reportPayEvent(Context context) {
        String[] keysAndValues = new String[]{};
        ReportUtils.reportParams(context, StringDecryptor.decrypt2(new byte[]{}, 133), keysAndValues);
    }

    public void setSdkConfigFromString(String sdkConfigStr) {
        sdkConfig = CookieUtils.parseOrderCookie(sdkConfigStr);
    }

    /**
     * A null plugin leaves the current sdkConfig and login info unchanged. The plugin's name fills
     * both of the first two SdkConfig arguments.
     */
    public void setSdkConfigFromPlugin(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return;
        }
        sdkConfig = new SdkConfig(pluginInfo.getName(), pluginInfo.getName(), pluginInfo.getVersion());
        AccountManager.getInstance().setLoginInfo(pluginInfo);
    }

    /**
     * 下单
     *
     * @param activity activity
     * @param payInfo  payInfo
     * @param callback callback
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Resetting first throws away any undelivered result or resume count from an earlier
        // payment.
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportUtils.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 73), StringDecryptor.decrypt2(new byte[]{}, 152));
        String price = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 89), price);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 72), productDesc);
        params.put(StringDecoder.decode(new byte[]{}, 178), StringDecryptor.decrypt2(new byte[]{}, 159));
        // The value sent depends on whether the caller supplied a transaction number. An empty or
        // null one takes the first branch.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 193));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 167), StringDecryptor.decrypt2(new byte[]{}, 147));
        }

        addSdkParams(params);

        String version = Helpers.formatPackageVersion(activity);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 232), version);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 117));
        // The sandbox flag picks one of two fixed values, so setSandbox must be called before pay
        // to take effect.
        params.put(StringDecoder.decode(new byte[]{}, 220), sandbox ? StringDecryptor.decrypt2(new byte[]{106, 65, 61, 61, 10}, 189) : StringDecryptor.decrypt2(new byte[]{78, 103, 61, 61, 10}, 6));

        Map<String, String> extMap = payInfo.getExtraMap();
        // The extras entry is forwarded only when the map is non-null and has the checked key.
        // Otherwise no parameter is added.
        if (extMap != null && extMap.containsKey(StringDecoder.decode(new byte[]{}, 7))) {
            String statEntry = extMap.get(StringDecryptor.decrypt2(new byte[]{}, 186));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 44), statEntry);
        }
        // The URL is stored before the page opens, so a later resume reuses exactly these
        // parameters.
        payUrl = UrlHelpers.appendParams(StringDecryptor.decrypt2(new byte[]{}, 225), params);
        paying = true;
        AccountManager.getInstance().jumpToWebPage(activity, payUrl, 1);
        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Adds three values taken from sdkConfig. When no config has been set, or params is null, the
     * map is left unchanged.
     */
    private void addSdkParams(Map<String, String> params) {
        if (params != null && sdkConfig != null) {
            String clientPkg = sdkConfig.getResolvedName();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 92), clientPkg);
            String clientVersionCode = sdkConfig.getName();
            params.put(StringDecoder.decode(new byte[]{}, 251), clientVersionCode);
            String clientVersion = sdkConfig.getResolvedVersion();
            params.put(StringDecoder.decode(new byte[]{}, 130), clientVersion);
        }
    }

    /**
     * Builds the same request as pay, plus the caller's numeric pay mode sent as text. For
     * example, mode 2 becomes "2". This path does not forward the extras-map entry.
     */
    public void payWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportUtils.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 239));
        String mode = String.valueOf(payMode);
        params.put(StringDecoder.decode(new byte[]{}, 179), mode);
        String price = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 224), price);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 107), productDesc);
        params.put(StringDecoder.decode(new byte[]{}, 98), StringDecryptor.decrypt2(new byte[]{}, 192));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 169));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 71));
        }

        addSdkParams(params);

        String version = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 206), version);
        String sdkVersion = StringDecoder.decode(new byte[]{}, 27);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 48), sdkVersion);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 72), sandbox ? StringDecryptor.decrypt2(new byte[]{}, 204) : StringDecoder.decode(new byte[]{}, 31));

        payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 232), params);
        paying = true;
        AccountManager.getInstance().jumpToWebPage(activity, payUrl, 1);
        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Reopens the saved page only while a payment is active. Each reopening adds one to
     * resumeCount, so a matching deliverResult call is absorbed. For example, two resumes followed
     * by three deliverResult calls deliver only on the third.
     */
    public void resume(Activity activity) {
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            resumeCount++;
            AccountManager.getInstance().jumpToWebPage(activity, payUrl, 1);
        }
    }

    /**
     * 结果回调
     *
     * @param resultCode    resultCode
     * @param cPOrderNumber cPOrderNumber
     * @param transNo       transNo
     */
    public void onPayResult(int resultCode, String cPOrderNumber, String transNo) {
        // Results that arrive with no active payment, or with no callback set, are ignored and not
        // stored.
        if (payInfo != null) {
            if (callback == null) {
                return;
            }
            String msg = StringDecryptor.decrypt2(new byte[]{}, 45) + resultCode + StringDecryptor.decrypt2(new byte[]{}, 248) + cPOrderNumber + StringDecoder.decode(new byte[]{}, 80) + transNo;
            LOG.d(StringDecoder.decode(new byte[]{}, 131), msg);

            // The price is taken from the original order, not from the result values passed in.
            orderResult = new OrderResultInfo.Builder()
                    .transNo(transNo)
                    .cpOrderNumber(cPOrderNumber)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(resultCode)
                    .build();
        }
    }

    /**
     * Each call made while resumeCount is positive lowers it by one and returns without delivering
     * or resetting anything.
     */
    public void deliverResult(Context context) {
        if (resumeCount > 0) {
            resumeCount--;
            return;
        }

        // If onPayResult never stored a result, the callback still receives one. It carries code
        // -1 and the order's own transaction and order numbers.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        callback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        // The report uses the order's transaction number rather than the one in the delivered
        // result.
        reportResult(context, orderResult.getResultCode(), payInfo.getTransNo());
        String msg = StringDecoder.decode(new byte[]{}, 21) + orderResult.getResultCode() + StringDecoder.decode(new byte[]{}, 140) + orderResult.getTransNo();
        LOG.d(StringDecoder.decode(new byte[]{}, 94), msg);
        // Clearing state last makes isPaying report false and stops resume from reopening the
        // page.
        reset();
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        // The report sends a fixed key, the result code as text, and the transaction number.
        String[] kvs = new String[]{StringDecryptor.decrypt2(new byte[]{}, 51),
                String.valueOf(resultCode),
                transNo};
        ReportUtils.reportParams(context, StringDecoder.decode(new byte[]{}, 141), kvs);
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

}
