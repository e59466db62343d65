/*
 * Records whether the user has accepted the privacy policy as a boolean flag in private
 * SharedPreferences, reached through a weakly held application context. requestConsent calls
 * onAgree at once when the flag is set; otherwise it stores the listener on the shared instance
 * and starts ProtocolDialogActivity with the request code as an intent extra. setConsentGiven and
 * resetConsent write the flag and isConsentGiven reads it, each getting preference file and key
 * names from decoder calls at the point of use.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import com.drarator.ProtocolDialogActivity;

import java.lang.ref.WeakReference;

/**
 * 隐私政策同意管理器
 */
public class ConsentManager {

    /**
     * Held weakly, so every preference method first checks that the context is still present and
     * does nothing if it is gone.
     */
    public WeakReference<Context> contextRef;
    /**
     * Set by requestConsent only when consent is not yet given; each such call replaces the
     * previous listener.
     */
    public ConsentListener callback;
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ConsentManager instance = null;

    public ConsentManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton holds no Activity; contexts
            // passed on later calls are ignored.
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 将dp值转换为像素
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * 请求是否同意协议
     * @param a         Activity
     * @param requestCode   请求返回的识别码
     * @param consentListener      回调观察者
     **/
    public static void requestConsent(@NonNull Activity a, final int requestCode, @NonNull ConsentListener consentListener) {
        // When consent is already recorded, the listener is answered synchronously and no screen
        // is shown.
        if (ConsentManager.getInstance(a).isConsentGiven()) {
            consentListener.onAgree();
            return;
        }
        ConsentManager.getInstance(a).callback = consentListener;
        final Intent intent = new Intent(a, ProtocolDialogActivity.class);
        intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 170),   requestCode);
        // Started with startActivity, not startActivityForResult, so the request code travels only
        // as an intent extra.
        a.startActivity(intent);
    }

    /**
     * @description: 重置状态
     */
    public void resetConsent() {
        if (null != contextRef.get()) {
            final SharedPreferences editor = contextRef.get().getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 138), Context.MODE_PRIVATE);
            final SharedPreferences.Editor   s = editor.edit();
            s.putBoolean(StringDecoder.decode(new byte[]{}, 209), false);
            // commit writes before returning and reports success as a boolean, which is ignored
            // here.
            s.commit();
        }
    }

    /**
     * is checked
     */
    public boolean isConsentGiven() {
        // Returned when the context is gone, and used as the default when the key was never
        // written.
        boolean isConsentGiven = false;
        if (null != contextRef.get()) {
            final SharedPreferences rs = contextRef.get().getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 119), Context.MODE_PRIVATE);
            return rs.getBoolean(StringDecryptor.decrypt2(new byte[]{}, 156), isConsentGiven);
        }
        return isConsentGiven;
    }

    public void setConsentGiven() {
        if (null != contextRef.get()) {
            final SharedPreferences start = contextRef.get().getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 180), Context.MODE_PRIVATE);
            final SharedPreferences.Editor es = start.edit();
            es.putBoolean(StringDecoder.decode(new byte[]{}, 159), true);
            es.commit();
        }
    }
}
