package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.consent.ConsentManager;
import com.drarator.ProtocolDialogActivity;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.ui.NoticeUi;
import com.vivo.sdkplugin.ui.PayDialogUi;
import com.vivo.unionsdk.client.BaseSdkClient;
import com.vivo.unionsdk.client.DefaultSdkClient;
import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.connection.SessionController;
import com.vivo.unionsdk.cookie.WebPageActivity;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.ui.PageActivity;
import com.zm.wtxns.vivo.LauncherActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** The shell: the SDK started from the app's Application, the client it loads, and the web client's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private final List<String> events = new ArrayList<>();

    /** Runs the main thread until the event list holds n entries (the client loads on a worker thread). */
    private void awaitEvents(int n) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** A manager as a new process has it: not started (the singleton outlives each test's Application). */
    private static void newProcessManager() throws Exception {
        Field instance = UnionSdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Waits for the client that the app's start loads to be initialized. */
    private void awaitInit() throws InterruptedException {
        SdkManager.getInstance().setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                events.add("init");
            }
        });
        awaitEvents(1);
    }

    /** The player agrees on the consent screen that the launcher opens. */
    private void agreeAtTheLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ProtocolDialogActivity consent = Robolectric.buildActivity(ProtocolDialogActivity.class,
                shadowOf(launcher).getNextStartedActivity()).get();
        View agree = new View(consent);
        agree.setTag(2);
        consent.onClick(agree);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private VibrateStatusCallback vibrateStatus() {
        return new VibrateStatusCallback() {
            @Override
            public void onReceivedVibrateStatus(int status) {
                events.add("vibrate status " + status);
            }
        };
    }

    @Test
    public void appStartLoadsTheGameCenterClientAndInitializesIt() throws InterruptedException {
        awaitInit();

        // loaded on a worker thread (no plugin here: the built-in game-center client), initialized on the main thread
        assertEquals("[init]", events.toString());
        assertTrue(SdkManager.getSdkClient(SdkManager.getInstance()) instanceof DefaultSdkClient);
    }

    /**
     * On a device of the channel's make, the consent agreed at the launcher tells the SDK (onPrivacyAgreed), which
     * starts the game-center session. The game center's package name is hidden (""), so it counts as not installed:
     * the session fails there and the web client takes the calls (it has no vibration: status 3).
     */
    @Test
    public void consentAtTheLauncherStartsTheSessionWhichStopsAtTheHiddenGameCenterName() throws InterruptedException {
        awaitInit();
        events.clear();
        ShadowBuild.setManufacturer("vivo");
        assertFalse(SdkInitializer.getInstance().isReady());
        agreeAtTheLauncher();
        SdkManager.getInstance().getProxyClient().queryVibrateStatus(vibrateStatus());
        awaitEvents(1);

        assertEquals("[vibrate status 3]", events.toString());
    }

    /**
     * Agreed on an earlier start: the next start passes the consent that ConsentManager kept (passPrivacy), so the SDK
     * counts it as given from the start. The client's start begins the game-center session at once (on any make of
     * device); it fails at the hidden game center name and the web client that takes over keeps the consent.
     */
    @Test
    public void consentAgreedOnAnEarlierStartHoldsThroughTheFallbackToTheWebClient() throws Exception {
        awaitInit();
        // the earlier start: agree at the consent screen (no consent manager left by another test)
        ConsentManager.instance = null;
        agreeAtTheLauncher();

        // the next start, as in a new process: no consent manager yet, the SDK's manager not started
        events.clear();
        ConsentManager.instance = null;
        newProcessManager();
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(SdkInitializer.getInstance().isReady());
        awaitEvents(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        SdkManager.getInstance().getProxyClient().queryVibrateStatus(vibrateStatus());
        awaitEvents(2);
        // the SDK's manager outlives this test (one JVM) and keeps this start's settings: no consent for the next tests
        ((BaseSdkClient) SdkManager.getSdkClient(SdkManager.getInstance())).configInfo.setPassPrivacy(false);

        assertEquals("[init, vibrate status 3]", events.toString());
        assertTrue(SdkInitializer.getInstance().isReady());
    }

    /**
     * Sign pay on the game-center client (as the proxy hands it on while that client is loaded). Its session never
     * becomes ready here (the game center's package name is hidden), so the test sets it ready, as a connected game
     * center would. The agreement number passes the check (-3 without it); then the game center counts as not
     * installed, so it has no recharge ability: -1.
     */
    @Test
    public void signPayWithItsAgreementNumberPassesTheCheckThenStopsAtTheHiddenGameCenterName() throws Exception {
        awaitInit();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        SignPayInfo agreement = new SignPayInfo();
        agreement.setCpAgreementNo("agreement-1");
        Field machine = UnionSdkManager.class.getDeclaredField("stateMachine");
        machine.setAccessible(true);
        Field state = SessionController.class.getDeclaredField("state");
        state.setAccessible(true);
        Object session = machine.get(UnionSdkManager.getInstance());
        int before = state.getInt(session);
        state.setInt(session, 0);
        try {
            new DefaultSdkClient().paySign(game, agreement, (code, message) -> events.add("sign pay " + code));
            awaitEvents(2);
        } finally {
            state.setInt(session, before);
        }

        assertEquals("[init, sign pay -1]", events.toString());
    }

    @Test
    public void clientLoadAnswersOnceAndItsFiveSecondFallbackStaysQuiet() throws InterruptedException {
        new ClientLoader().requestClient(Robolectric.buildActivity(Activity.class).get(),
                new ClientLoader.ClientLoadCallback() {
                    @Override
                    public void onClientLoaded(ISdkClient client, int loadInfo) {
                        events.add(client.getClass().getSimpleName() + " " + loadInfo);
                    }
                }, 1);
        awaitEvents(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // no plugin client here (its update check and load need the plugin server and a DexClassLoader)
        assertEquals("[DefaultSdkClient 1]", events.toString());
    }

    @Test
    public void webPageRunsInItsHostButLoadsNoUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.EXTRA_PAGE, WebPageActivity.class.getName());
        PageActivity host = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        ViewGroup content = host.findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        host.onBackPressed();

        // the page's URL and its trusted hosts sit under hidden names: nothing is loaded
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
        assertTrue(host.isFinishing());
        // a link or redirect to a host outside the trusted list is not followed
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        // a part of the page that fails to load, such as an image, leaves the page as it is
        shadowOf(webView).getWebViewClient().onReceivedError(webView, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null), null);
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
    }

    /** The host's reset (release) takes back what init registered, so a later init does not register it twice. */
    @Test
    public void releaseUnregistersWhatInitRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newProcessManager();
        UnionSdkManager.getInstance().init(app, "app-1", false, new VivoConfigInfo());
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        UnionSdkManager.getInstance().release();
        assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
        UnionSdkManager.getInstance().init(app, "app-1", false, new VivoConfigInfo());
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    /** In a process other than the game's, initSdk keeps no context and the missed-order handler is not registered. */
    @Test
    public void aSecondProcessRegistersNoMissedOrderHandler() {
        Application app = RuntimeEnvironment.getApplication();
        UnionSdkImpl sdk = new UnionSdkImpl();
        sdk.initSdk(app, "app-1", Collections.singletonMap("processName", app.getPackageName() + ":remote"), null, null);
        assertTrue(sdk.isOtherProcess);
        sdk.registerOrderResultEventHandler(app, null);
    }

    @Test
    public void exitDialogOfTheWebClient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UnionSdkImpl().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("exit cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("exit");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[exit cancel]", events.toString());
    }

    @Test
    public void payDialogStopsAtItsHiddenPageTypeAndNoticeDialogShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginCache.getInstance().attachContext(activity);
        PluginInfo account = new PluginInfo();
        account.setOpenId("open-1");
        account.setAccessToken("access-1");
        PluginCache.getInstance().registerPlugins(activity.getPackageName(), account, null);
        AuthManager.getInstance().setClientId("app-1");
        AuthManager.setVerifying(AuthManager.getInstance(), false);
        // without the game center's ability the chain opens the client page and waits there
        AuthManager.getInstance().startAuth(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("verified");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("verify failed " + code);
            }
        }, activity, "key-1");
        assertEquals(PageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        new PayDialogUi(activity, new HashMap<String, String>()).onCreate();
        new NoticeUi(activity, new HashMap<String, String>()).onCreate();

        // the page type is read under a hidden key: no page matches, the verification fails with 107
        assertEquals("[verify failed 107]", events.toString());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(activity.isFinishing());
    }
}
