/*
 * Asks for consent as soon as the activity is created, with itself as the listener. Agreeing tells
 * the union SDK's proxy client and starts HostActivity; both answers finish this activity, so it
 * never stays on the back stack.
 */
package com.zm.wtxns.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.consent.ConsentListener;
import app.consent.ConsentManager;
import com.sdk.ui.HostActivity;
import com.vivo.unionsdk.client2.SdkManager;

/** The launcher: asks for consent; on agree tells the channel SDK and hands on to the game's screen, on refuse finishes. */
public class LauncherActivity extends Activity implements ConsentListener {

    /**
     * Request code handed to ConsentManager.requestConsent together with this activity.
     */
    static final int CONSENT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsentManager.requestConsent(this, CONSENT_REQUEST, this);
    }

    @Override
    public void onAgree() {
        SdkManager.getInstance().getProxyClient().onPrivacyAgreed(getApplicationContext());
        startActivity(new Intent(this, HostActivity.class));
        finish();
    }

    @Override
    public void onRefuse() {
        finish();
    }
}
