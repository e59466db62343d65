/*
 * An order is filled in through the Builder, which writes straight into one VivoPayInfo and
 * returns it from build; a few fields also have setters for later use. toMapParams flattens the
 * order to strings for sending, getCallbackKey picks the key its result comes back under, and
 * unitConvert rescales the amount in place.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** A payment order from the game (made with the Builder); sent to the pay page or the game-center app as a map. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    /**
     * Extras from appendExtParams; this is the base map that toMapParams copies, so a named field
     * wins over an extra with the same key.
     */
    private final Map<String, String> extraMap = new HashMap<>();
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    private String uid;
    private String token;
    private boolean withHoldPay;
    private boolean pushBySdk;

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it show up in the next
     * toMapParams.
     */
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** The key that the payment's result comes back under: the trade number, else the game's order number. */
    public String getCallbackKey() {
        // E.g. transNo T9 with order C1 gives T9; with transNo null or empty it gives C1.
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Whether the order is for one of the player's sub-accounts. */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(extUid);
    }

    /** Old game-center clients take the amount in yuan: turns the amount given in fen into yuan. */
    public void unitConvert() {
        if (TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            // movePointLeft(2) divides by 100 with no rounding: "1234" becomes "12.34" and "5"
            // becomes "0.05"; a second call divides again, so 12.34 would become 0.1234.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (NumberFormatException e) {
            // an amount that is no number is sent as given
        }
    }

    public Map<String, String> toMapParams() {
        // Copying leaves extraMap itself unchanged; a null named field leaves any extra with that
        // key in place, e.g. extra appId=x with a null appId sends x.
        Map<String, String> map = new HashMap<>(extraMap);
        put(map, "appId", appId);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "accessOpenid", accessOpenid);
        put(map, "cpAgreementNo", cpAgreementNo);
        put(map, "uid", uid);
        put(map, "token", token);
        // Both flags are always sent, as "true" or "false", even when never set.
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    /**
     * Skips only null, so an empty string is still put; it is package-private so SignPayInfo and
     * VivoRechargeInfo can reuse it.
     */
    static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it, so setters called after
         * build still change that order, and a second build returns the same object.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A null value is dropped instead of stored, in line with how toMapParams skips null
            // fields.
            if (value != null) {
                info.extraMap.put(key, value);
            }
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
