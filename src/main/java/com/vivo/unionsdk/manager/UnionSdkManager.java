/*
 * Acts as a single process-wide entry point through which a host app drives a separate service
 * app, using commands sent with CommandClient over the session kept by SessionController. init
 * must run first: it stores the application context, builds the main-thread Handler,
 * SessionController, SecretaryController and SdkHelper, and registers a broadcast receiver and
 * lifecycle listeners. Most public requests are posted to the main thread and gated by
 * preCheckSdkReady. A request made while the session is not in state 0 is parked in pendingAction
 * plus a few argument fields, and onSdkInit replays it once initialization reports success.
 * Results coming back through the on... methods are routed to callbacks that were stored earlier,
 * keyed by order number, agreement number or command name, or held in one-shot fields that are
 * cleared after use.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import com.vivo.sdkplugin.cache.PhoneMasker;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.missorder.MissedOrderManager;
import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.LocalSettings;
import com.vivo.unionsdk.SdkHelper;
import com.vivo.unionsdk.StringRes;
import com.vivo.unionsdk.account.AccountRecorder;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.connection.Session;
import com.vivo.unionsdk.connection.SessionController;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.report.ReportUtils;

public class UnionSdkManager {
    /**
     * Created lazily by getInstance and never replaced, so every caller in the process shares the
     * fields below.
     */
    private static UnionSdkManager instance;
    // Source of transaction numbers for recharge orders.
    private static int sequence;
    /**
     * One-shot: notifyRealNameStatus invokes it and then nulls it, and onRealNameResult does
     * nothing while it is null.
     */
    private FillRealNameCallback realNameCallback;
    private Context appContext;
    private Handler mainHandler;
    private SessionController stateMachine;
    private String packageName;
    /**
     * Created lazily on the main thread by registerAccountCallback; being a HashSet, registering
     * the same callback object twice still notifies it only once per event in
     * onAccountLoginResult.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Read from the config in init and compared against 0, 1, 2 and -1 in this class; it decides
     * whether SdkHelper is started, paused or shown, which logout path requestLogout takes and how
     * buildPayParams fills identity fields.
     */
    private int appType;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private SecretaryController secretary;
    /**
     * Holds [x, y] for the assist view; showAssistView loads it lazily from LocalSettings and
     * updateAssistViewBounds overwrites both slots and persists them.
     */
    private int[] assistViewBounds;
    private SdkHelper sdkHelper;
    private VivoPayInfo payInfo;
    private ProgressDialog progressDialog;
    /**
     * Counts how often checkPendingPayments re-shows the assist view; that step stops once the
     * count reaches 5.
     */
    private int retryCount;
    /**
     * pendingActivity and the argument fields after it hold the inputs of a parked request so
     * onSdkInit can call the same public method again with them.
     */
    private Activity pendingActivity;
    private VivoRechargeInfo rechargeInfo;
    private VivoPayCallback payCallback;
    private SignPayInfo signPayInfo;
    private int payChannel;
    private SignPayResultCallback signPayCallback;
    private String registerOpenId;
    private String registerAuthToken;
    private String registerUserName;
    private String registerExtraInfo;
    private ResultCallback vibrateHandler;
    /**
     * Set true by initMissOrderHandler and false when registerMissOrderEventHandler finds the
     * feature unsupported; checkMissOrder and reportOrderComplete only log and return while it is
     * false.
     */
    private boolean missOrderReady;
    private MissedOrderManager payOrderManager;
    private MissOrderEventHandler missOrderHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    private SecretaryHandler secretaryHandler;
    private PayInfoListener payInfoListener;
    private boolean initialized = true;
    private boolean selfCheck = true;
    /**
     * Built at most once in onSdkInit and handed to Runtime.addShutdownHook; its run sends a
     * hide-assist-view command.
     */
    private Thread shutdownHook = null;
    /**
     * Maps an order key to the pay callback waiting for it: the pay info's callback key for doPay
     * and payWithChannelCommand, the generated transaction number for recharge. Result handlers
     * look up by transaction number or CP order number and remove the entry once it has been
     * answered.
     */
    private HashMap<String, VivoPayCallback> pendingPayCallbacks = new HashMap<>();
    /**
     * Keyed by CP agreement number; onSignPayResult removes the entry as it answers, so each
     * sign-pay callback fires at most once.
     */
    private HashMap<String, SignPayResultCallback> pendingSignCallbacks = new HashMap<>();
    /**
     * Keyed by command name, so a second sendUnionCommand with the same name replaces the earlier
     * callback before its result arrives.
     */
    private Map<String, VivoCallback> pendingCallbacks = new HashMap<>();
    // Action requested before the SDK was ready, replayed in onSdkInit; -1 when none.
    private int pendingAction = -1;
    private boolean secretaryRegistered = false;
    private ActivityStateListener activityListener;
    private ComponentCallbacks configCallbacks;
    /**
     * Handles broadcasts matching the filter from registerPackageReceiver and only reacts when the
     * data URI's scheme-specific part equals one fixed value. For either of the two accepted
     * actions it reschedules refreshTask.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = StringDecoder.decode(new byte[]{}, 59);
            String separator = StringDecryptor.decrypt(new byte[]{}, 63);
            String action = intent.getAction();
            Uri data = intent.getData();
            // A broadcast without data yields null here, which can never equal the fixed value, so
            // the handler returns early.
            String schemeSpecificPart = data != null ? data.getSchemeSpecificPart() : null;
            LOG.i(tag, tag + action + separator + schemeSpecificPart);
            if (!StringDecryptor.decrypt(new byte[]{}, 36).equals(schemeSpecificPart)) {
                return;
            }
            if (StringDecoder.decode(new byte[]{}, 193).equals(action)) {
                // Removing before reposting debounces: a burst of broadcasts less than 500 ms
                // apart produces a single refreshTask run, 500 ms after the last one.
                UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.refreshTask);
                UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.refreshTask, 500L);
            } else if (StringDecryptor.decrypt(new byte[]{}, 214).equals(action)) {
                UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.refreshTask);
                UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.refreshTask, 500L);
            }
        }
    };
    /**
     * Restarts the session state machine and, when a secretary exists, clears its login flags so
     * login state is rebuilt after the restart.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            UnionSdkManager.this.stateMachine.start();
            if (UnionSdkManager.this.secretary != null) {
                UnionSdkManager.this.secretary.resetLoginFlags();
            }
        }
    };

    /**
     * Private so the only instance comes from getInstance.
     */
    private UnionSdkManager() {
    }

    /**
     * Registered as exported through ContextCompat so broadcasts sent by other apps reach
     * packageReceiver; release unregisters it.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        intentFilter.addAction("");
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 13));
        ContextCompat.registerReceiver(this.appContext, this.packageReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Sends a single-parameter report; called by the pay paths only after the secretary accepted
     * the pay request.
     */
    private void reportStart() {
        String[] params = {StringDecoder.decode(new byte[]{}, 60)};
        ReportUtils.reportParams(this.appContext, StringDecoder.decode(new byte[]{}, 254), params);
    }

    /**
     * Sends the miss-order handler command first, then builds MissedOrderManager around the
     * current missOrderHandler, so missOrderHandler must already be set. Reached from
     * registerMissOrderEventHandler when ready, or from onSdkInit when action 6 was parked.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), missOrderHandlerCommand);
        this.payOrderManager = new MissedOrderManager(this.appContext, this.missOrderHandler);
        this.missOrderReady = true;
    }

    /**
     * Sets secretaryRegistered, which onMessageCountChanged requires before it forwards counts to
     * secretaryHandler.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand registerSecretaryCommand = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), registerSecretaryCommand);
        this.secretaryRegistered = true;
    }

    /**
     * Installs an activity-state listener and a configuration listener; release removes both.
     * State 4 is the only state in which showAssistView sends anything, and hideAssistView only
     * sends in other states, so the branches below line up with those checks.
     */
    private void registerListeners() {
        ActivityTracker.getInstance().addListener(this.activityListener = new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 4) {
                    // For app types 0 and 1 the helper is paused if active before the assist view
                    // is shown; only type 0 resumes it afterwards, so a type 1 helper stays
                    // paused.
                    if ((UnionSdkManager.this.appType == 0 || UnionSdkManager.this.appType == 1) && UnionSdkManager.this.sdkHelper.isActive()) {
                        UnionSdkManager.this.sdkHelper.pause();
                    }
                    UnionSdkManager.this.showAssistView(StringDecoder.decode(new byte[]{}, 49));
                    if (UnionSdkManager.this.appType == 0) {
                        UnionSdkManager.this.sdkHelper.resume();
                    }
                } else if (state == 5) {
                    UnionSdkManager.this.hideAssistView(200L, StringDecryptor.decrypt(new byte[]{}, 203));
                    if (UnionSdkManager.this.appType == 0) {
                        UnionSdkManager.this.sdkHelper.show();
                    }
                } else if (state == 6) {
                    // The 200 ms delay plus the re-check of the state means a state 6 that changes
                    // within that window triggers nothing; if it persists, a logout with code
                    // 20001 is requested and the helper is activated for types 0 and 1.
                    UnionSdkManager.this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityTracker.getInstance().getState() == 6) {
                                UnionSdkManager.this.requestLogout(20001);
                                if ((UnionSdkManager.this.appType == 0 || UnionSdkManager.this.appType == 1) && !UnionSdkManager.this.sdkHelper.isActive()) {
                                    UnionSdkManager.this.sdkHelper.activate();
                                }
                            }
                        }
                    }, 200L);
                } else if (state == 7) {
                    UnionSdkManager.this.hideAssistView(0L, StringDecryptor.decrypt(new byte[]{}, 243));
                    if (UnionSdkManager.this.appType == 0) {
                        UnionSdkManager.this.sdkHelper.show();
                    }
                }
            }
        });
        this.appContext.registerComponentCallbacks(this.configCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // preCheckSdkReady(false) returns true only in session state 0 and shows no toast,
                // so configuration changes are forwarded only while connected and are silently
                // dropped otherwise.
                if (UnionSdkManager.this.preCheckSdkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Answers every waiting pay callback with -100 and an OrderResultInfo whose transNo is the map
     * key, whatever kind of key it was, then empties the map. Afterwards the assist view is shown
     * again only if the session is a ServiceConnector, a top activity exists, the server is not
     * before 620 and fewer than 5 retries were used. Any exception is caught and logged.
     */
    public void checkPendingPayments() {
        boolean hasTopActivity = false;
        if (ActivityTracker.getInstance().getTopActivity() != null) {
            hasTopActivity = true;
        }
        String prefix = StringDecryptor.decrypt(new byte[]{}, 90);
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 184), prefix + hasTopActivity);
        try {
            for (Map.Entry<String, VivoPayCallback> entry : this.pendingPayCallbacks.entrySet()) {
                String key = entry.getKey();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), entry.getValue());
            }
            this.pendingPayCallbacks.clear();
            Session session = this.stateMachine.getSession();
            if ((session instanceof ServiceConnector) && hasTopActivity && !((ServiceConnector) session).isServerBefore620() && this.retryCount < 5) {
                this.retryCount++;
                LOG.d(StringDecoder.decode(new byte[]{}, 245), StringDecryptor.decrypt(new byte[]{}, 154));
                showAssistView(StringDecryptor.decrypt(new byte[]{}, 106));
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 66) + e);
        }
    }

    /**
     * Unregisters what init registered and drops the context; because init only refuses when
     * appContext is non-null, init can run again after this.
     */
    public void release() {
        if (this.appContext != null) {
            this.appContext.unregisterReceiver(this.packageReceiver);
            this.appContext.unregisterComponentCallbacks(this.configCallbacks);
            ActivityTracker.getInstance().removeListener(this.activityListener);
        }
        this.appContext = null;
    }

    /**
     * The synchronized modifier and the inner block both lock the class monitor, which is
     * re-entrant, so the null check and creation happen atomically.
     */
    public static synchronized UnionSdkManager getInstance() {
        UnionSdkManager unionSdkManager;
        synchronized (UnionSdkManager.class) {
            if (instance == null) {
                instance = new UnionSdkManager();
            }
            unionSdkManager = instance;
        }
        return unionSdkManager;
    }

    private void removePayCallback(String key) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 22) + key);
        this.pendingPayCallbacks.remove(key);
    }

    /**
     * Picks one of four routes from the client's version code and whether an account for this
     * package is cached. Example: account cached and version 1600 sends JumpIndirectCommand;
     * cached and 800 opens a URL; none cached and 1500 or more jumps with type 2; anything else,
     * such as cached with 500 or none cached with 1400, opens a client activity.
     */
    private void jumpToForum() {
        int appVersionCode = Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 26));
        boolean hasAccount = PluginCache.getInstance().findPlugin(this.packageName) != null;
        if (hasAccount && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 181));
                hashMap.put(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 209));
                // The package name replaces a placeholder token inside a URL template before
                // jumping.
                String url = StringDecryptor.decrypt(new byte[]{}, 192).replace(StringDecryptor.decrypt(new byte[]{}, 110), this.packageName);
                JumpUtils.jumpTo(getTopActivity(), url, this.packageName, hashMap);
            }
        } else if (!hasAccount && appVersionCode >= 1500) {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put(StringDecryptor.decrypt(new byte[]{}, 152), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, this.packageName, hashMap2);
        } else {
            HashMap<String, String> hashMap3 = new HashMap<>();
            hashMap3.put(StringDecryptor.decrypt(new byte[]{}, 201), String.valueOf(26));
            hashMap3.put(StringDecryptor.decrypt(new byte[]{}, 22), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(), StringDecryptor.decrypt(new byte[]{}, 143), this.appContext.getPackageName(), hashMap3);
        }
    }

    /**
     * Requires a non-empty CP agreement number, marks the info as withhold and continues through
     * payWithSdkPush, which also requires a CP order number. Missing either returns -1 through
     * notifyPayResult, which does nothing if the callback or built result is null.
     */
    public void withholdPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            vivoPayInfo.setWithHoldPay(true);
            payWithSdkPush(activity, vivoPayInfo, vivoPayCallback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        }
    }

    /**
     * Called when initialization reports a status. Before init it is ignored; if SdkInitializer is
     * not yet ready the status is only stored; a non-zero status stops here. On status 0 it binds
     * CommandClient to the current session, announces launch and reconnect, restores a cached
     * login, resumes the secretary, starts the helper for types 0 and 1, registers the shutdown
     * hook, shows the assist view and finally replays any parked request.
     */
    public void onSdkInit(int status) {
        if (this.appContext == null) {
            return;
        }
        LOG.i(StringDecoder.decode(new byte[]{}, 11), StringDecryptor.decrypt(new byte[]{}, 109) + status + StringDecryptor.decrypt(new byte[]{}, 69) + String.valueOf(this.stateMachine.getSession()) + StringDecryptor.decrypt(new byte[]{}, 167) + resolveAppType(this.appContext, this.appContext.getPackageName()) + StringDecryptor.decrypt(new byte[]{}, 41) + "4771" + StringDecryptor.decrypt(new byte[]{}, 232) + StringDecoder.decode(new byte[]{}, 27) + StringDecoder.decode(new byte[]{}, 22) + this.appContext.getPackageName());
        if (!SdkInitializer.getInstance().isReady()) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 0));
            SdkInitializer.getInstance().setStatus(status);
            return;
        }
        if (status != 0) {
            return;
        }
        // CommandClient must be initialized and told which session to use before any command is
        // sent, so these three calls precede the launch command.
        PluginCache.getInstance().attachContext(this.appContext);
        CommandClient.getInstance().init(this.appContext);
        CommandClient.getInstance().onInvokerChanged(this.stateMachine.getSession());
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(this.appContext));
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), clientLaunchCommand);
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), new ClientReconnectRemoteCommand());
        PluginInfo findPlugin = PluginCache.getInstance().findPlugin(this.appContext.getPackageName());
        if (findPlugin != null) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 100) + findPlugin.getExtUid());
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(findPlugin);
            // The parent account is looked up and attached only when the cached plugin reports
            // itself valid and the parent key resolves to a cached plugin.
            if (findPlugin.isValid()) {
                PluginInfo plugin = PluginCache.getInstance().getPlugin(findPlugin.getParentKey());
                if (plugin != null) {
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 85) + plugin.getExtUid());
                    restoreLoginStateCommand.addParentParam(plugin);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), restoreLoginStateCommand);
        }
        this.secretary.onResume();
        ReportUtils.clearCookies(this.appContext);
        if (this.appType == 0 || this.appType == 1) {
            this.sdkHelper.start();
        }
        // The hook thread is built only once, but addShutdownHook runs on every successful
        // onSdkInit; registering the same thread again throws IllegalArgumentException, which the
        // catch below logs.
        if (this.shutdownHook == null) {
            this.shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 107), StringDecryptor.decrypt(new byte[]{}, 170));
                    UnionSdkManager.this.hideAssistViewCommand(UnionSdkManager.this.packageName, 0L, StringDecryptor.decrypt(new byte[]{}, 60));
                }
            });
        }
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 75), StringDecryptor.decrypt(new byte[]{}, 53), e);
        }
        showAssistView(StringDecryptor.decrypt(new byte[]{}, 132));
        // Replays the parked request by calling the same public method, which runs
        // preCheckSdkReady again and re-parks it if the session is still not in state 0. Only the
        // doPay and signPay replays clear their argument fields; the others keep them until
        // overwritten.
        if (this.pendingAction == 0) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                openLoginPage(activity);
            }
        } else if (this.pendingAction == 1) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (!(activity == null || this.payInfo == null || this.payCallback == null)) {
                doPay(activity, this.payInfo, this.payCallback);
                this.pendingActivity = null;
                this.payInfo = null;
                this.payCallback = null;
            }
        } else if (this.pendingAction == 2) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (!(activity == null || this.payInfo == null || this.payCallback == null)) {
                payWithChannelCommand(activity, this.payInfo, this.payCallback, this.payChannel);
            }
        } else if (this.pendingAction == 3) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (!(activity == null || this.rechargeInfo == null || this.payCallback == null)) {
                recharge(activity, this.rechargeInfo, this.payCallback);
            }
        } else if (this.pendingAction == 4) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (!(activity == null || this.registerOpenId == null)) {
                registerLogin(activity, this.registerOpenId, this.registerAuthToken, this.registerUserName, this.registerExtraInfo);
            }
        } else if (this.pendingAction == 5) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (!(activity == null || this.signPayInfo == null || this.signPayCallback == null)) {
                signPay(activity, this.signPayInfo, this.signPayCallback);
                this.pendingActivity = null;
                this.signPayInfo = null;
                this.signPayCallback = null;
            }
        } else if (this.pendingAction == 6) {
            initMissOrderHandler();
        }
    }

    /**
     * Logs and returns when miss-order handling is not set up; throws if setup flagged ready but
     * no manager exists. The query itself is posted to the main thread, so the report below is
     * sent before the query runs.
     */
    public void checkMissOrder(String str) {
        if (!this.missOrderReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 100), StringDecryptor.decrypt(new byte[]{}, 191));
            return;
        }
        if (this.payOrderManager == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 133));
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.payOrderManager.queryOrders();
            }
        });
        String[] params = {StringDecoder.decode(new byte[]{}, 10)};
        ReportUtils.reportParams(this.appContext, StringDecoder.decode(new byte[]{}, 99), params);
    }

    /**
     * App types 0 and 2 never send a logout command; they only clear the secretary's login flags.
     * Other types send ClientRequestLogoutCommand with the code unless the client version is below
     * 1500 and no account is cached. Example: type 1, version 1400, nothing cached, so nothing is
     * sent. Callers pass 20000 from onExitConfirm, 20001 from activity state 6 and 20002 from
     * logout.
     */
    public void requestLogout(int code) {
        int type = this.appType;
        if (type != 0 && type != 2) {
            if (this.appContext == null) {
                return;
            }
            boolean loggedIn = PluginCache.getInstance().findPlugin(this.appContext.getPackageName()) != null;
            LOG.i(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 106) + code + StringDecoder.decode(new byte[]{}, 236) + loggedIn);
            if (1500 > Helpers.getAppVersionCode(this.appContext, StringDecryptor.decrypt(new byte[]{}, 219)) && !loggedIn) {
                return;
            }
            ClientRequestLogoutCommand clientRequestLogoutCommand = new ClientRequestLogoutCommand();
            clientRequestLogoutCommand.setCommandParams(code);
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), clientRequestLogoutCommand);
            return;
        }
        SecretaryController controller = this.secretary;
        if (controller != null) {
            controller.resetLoginFlags();
        }
    }

    public Session getSession() {
        SessionController controller = this.stateMachine;
        return controller == null ? null : controller.getSession();
    }

    public Activity getTopActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }

    /**
     * State 0 is the only state preCheckSdkReady treats as ready, so a restart is skipped there;
     * every other state restarts the state machine.
     */
    public void reconnect() {
        SessionController controller = this.stateMachine;
        if (controller != null) {
            if (controller.getState() == 0) {
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 196));
                return;
            }
            this.stateMachine.start();
        }
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    /**
     * Uses the no-toast readiness check and silently does nothing when not ready or when the
     * secretary lacks login ability.
     */
    public void showSecretary() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady(false)) {
                    if (!UnionSdkManager.this.secretary.isLoginAbilitySupported()) {
                        return;
                    }
                    ShowSecretaryCommand showSecretaryCommand = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.packageName, showSecretaryCommand);
                }
            }
        });
    }

    public void logout() {
        requestLogout(20002);
    }

    public void showAssistiveView() {
        showAssistView(StringDecryptor.decrypt(new byte[]{}, 104));
    }

    public void restoreAssistiveView() {
        showAssistView(StringDecryptor.decrypt(new byte[]{}, 207));
    }

    private int getAppType() {
        return this.appType;
    }

    /**
     * Requires a non-empty CP order number and sets the push-by-SDK flag before doPay; pay and
     * withholdPay both route through here.
     */
    public void payWithSdkPush(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            doPay(activity, vivoPayInfo, vivoPayCallback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        }
    }

    /**
     * Gated on the secretary's recharge ability; when unsupported it only logs a warning.
     */
    public void showCoolLight(final int level) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    if (!UnionSdkManager.this.secretary.isRechargeAbilitySupported()) {
                        LOG.w(StringDecryptor.decrypt(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 176));
                        return;
                    }
                    ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
                    showCoolLightCommand.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), showCoolLightCommand);
                }
            }
        });
    }

    /**
     * When ready it reloads channel info, clears any parked action and asks the secretary to start
     * login; only if that succeeds does it send JumpCommand type 2 with a false flag, the last
     * login info and, when FlagStore enables it for the package, an extra true flag. When not
     * ready the activity is parked as action 0 behind a progress dialog.
     */
    public void openLoginPage(final Activity activity) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    ChannelInfoManager.getInstance().readChannelInfo();
                    UnionSdkManager.this.pendingAction = -1;
                    if (UnionSdkManager.this.secretary.startLogin(activity, UnionSdkManager.this.appType)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(StringDecoder.decode(new byte[]{}, 71), String.valueOf(false));
                        String lastLogin = LocalSettings.getInstance(UnionSdkManager.this.appContext).getLastLoginInfo();
                        hashMap.put(StringDecoder.decode(new byte[]{}, 178), lastLogin);
                        if (FlagStore.getInstance(activity).isEnabled(activity.getPackageName(), false)) {
                            LOG.i(StringDecryptor.decrypt(new byte[]{}, 36), StringDecryptor.decrypt(new byte[]{}, 56));
                            hashMap.put(StringDecryptor.decrypt(new byte[]{}, 106), String.valueOf(true));
                        }
                        String[] params = {StringDecoder.decode(new byte[]{}, 234)};
                        ReportUtils.reportParams(UnionSdkManager.this.appContext, StringDecryptor.decrypt(new byte[]{}, 224), params);
                        JumpCommand jumpCommand = new JumpCommand(activity, 2, hashMap);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    }
                } else {
                    UnionSdkManager.this.pendingAction = 0;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.showProgressDialog(activity);
                    LOG.i(StringDecoder.decode(new byte[]{}, 38), StringDecryptor.decrypt(new byte[]{}, 123));
                }
            }
        });
    }

    /**
     * Requires registerSecretary to have run; otherwise it logs an error and drops the count.
     */
    public void onMessageCountChanged(int count) {
        if (!this.secretaryRegistered) {
            LOG.e(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 232));
            return;
        }
        this.secretaryHandler.onMessageCountChanged(count);
    }

    public void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        payWithSdkPush(activity, vivoPayInfo, vivoPayCallback);
    }

    /**
     * When an exit is pending, the logout request with code 20000 goes out before the app's
     * onExitConfirm, and the callback is cleared so it fires once. The secretary's login flags are
     * reset whether or not an exit was pending.
     */
    public void onExitConfirm(String reason) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 14), StringDecryptor.decrypt(new byte[]{}, 49) + reason);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        SecretaryController controller = this.secretary;
        if (controller != null) {
            controller.resetLoginFlags();
        }
    }

    /**
     * Same CP order number check as payWithSdkPush, but goes to payWithChannelCommand with the
     * channel.
     */
    public void payWithChannel(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int channel) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            payWithChannelCommand(activity, vivoPayInfo, vivoPayCallback, channel);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        }
    }

    /**
     * Fills identity fields on the pay info itself before flattening it. Type 1 copies uid, extUid
     * and token from the cached plugin and uses its extUid as the open id; type 2 copies extUid
     * into uid; any other type is logged. The open id entry is always added and holds null unless
     * type 1 found a cached plugin.
     */
    private Map<String, String> buildPayParams(VivoPayInfo vivoPayInfo) {
        int type = this.appType;
        String openId;
        if (type == 1) {
            PluginInfo plugin = PluginCache.getInstance().findPlugin(this.packageName);
            if (plugin != null) {
                openId = plugin.getExtUid();
                vivoPayInfo.setUid(plugin.getUid());
                vivoPayInfo.setExtUid(plugin.getExtUid());
                vivoPayInfo.setToken(plugin.getToken());
            } else {
                openId = null;
            }
        } else {
            if (type == 2) {
                vivoPayInfo.setUid(vivoPayInfo.getExtUid());
            } else {
                LOG.e(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 165));
            }
            openId = null;
        }
        Map<String, String> map = vivoPayInfo.toMapParams();
        map.put(StringDecryptor.decrypt(new byte[]{}, 131), openId);
        return map;
    }

    private String getHostPackageName() {
        return this.packageName;
    }

    /**
     * Results 0 and 1 are turned into a logout event with the result as code, so account callbacks
     * get onVivoAccountLogout; other results only reset the secretary's login flags. The assist
     * view hide command is sent in every case.
     */
    public void onSignResult(int result) {
        LOG.i(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 17) + result);
        if (result != 0 && result != 1) {
            SecretaryController controller = this.secretary;
            if (controller != null) {
                controller.resetLoginFlags();
            }
        } else {
            onAccountLoginResult(2, null, result);
        }
        hideAssistViewCommand(this.appContext.getPackageName(), 0L, StringDecryptor.decrypt(new byte[]{}, 37));
    }

    /**
     * Returns the current value, then increments.
     */
    public static int nextSequence() {
        return sequence++;
    }

    /**
     * Ignored when the agreement number is empty. The code defaults to -100 when empty or not an
     * integer, for example "abc" gives -100 and "0" gives 0; the callback is removed as it is
     * fetched, so a repeated result finds nothing.
     */
    public void onSignPayResult(String code, String message, String agreementNo) {
        LOG.d(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 117) + code + StringDecoder.decode(new byte[]{}, 176) + message + StringDecryptor.decrypt(new byte[]{}, 87) + agreementNo);
        if (!TextUtils.isEmpty(agreementNo)) {
            int result = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    result = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 97), e.toString());
            }
            SignPayResultCallback callback = this.pendingSignCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(result, message);
            }
        }
    }

    /**
     * Reads the stored flag value for the current application context.
     */
    public String getFlagValue() {
        return FlagStore.getInstance(this.appContext).getFlagValue();
    }

    /**
     * One-shot: the callback set by queryVibrateStatus gets one status and is then cleared, so
     * later statuses are dropped.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback callback = this.vibrateStatusCallback;
        if (callback != null) {
            callback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }
    }

    /**
     * Drops the callback stored by dispatchCommand so onCommandResult stops forwarding results.
     */
    public void clearResultCallback() {
        this.vibrateHandler = null;
    }

    /**
     * Readiness check that shows a toast when the session is not usable.
     */
    private boolean preCheckSdkReady() {
        return preCheckSdkReady(true);
    }

    /**
     * Forwarded only after initMissOrderHandler created the manager; before that the order id is
     * ignored.
     */
    public void notifyOrder(String orderId) {
        MissedOrderManager missedOrderManager = this.payOrderManager;
        if (missedOrderManager != null) {
            missedOrderManager.handleOrderResults(orderId);
        }
    }

    /**
     * A second call while a context is held only logs a warning. vivoConfigInfo is dereferenced,
     * so it must be non-null. The receiver is registered before the secretary and state machine
     * exist, and the state machine is started here only if SdkInitializer is already ready;
     * otherwise starting happens later through other paths such as preCheckSdkReady or
     * refreshTask.
     */
    public void init(Context context, String appId, boolean z, VivoConfigInfo vivoConfigInfo) {
        if (this.appContext != null) {
            LOG.w(StringDecryptor.decrypt(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 232));
            return;
        }
        this.appContext = context.getApplicationContext();
        this.initialized = true;
        SdkConfig.getInstance().init(context, appId, vivoConfigInfo);
        this.selfCheck = vivoConfigInfo.isSelfCheck();
        this.appType = vivoConfigInfo.getAppType();
        this.packageName = this.appContext.getPackageName();
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 238), StringDecryptor.decrypt(new byte[]{}, 164) + this.packageName);
        this.mainHandler = new Handler(this.appContext.getMainLooper());
        this.sdkHelper = new SdkHelper(this.appContext, this.appType);
        registerPackageReceiver();
        this.secretary = new SecretaryController(this.appContext);
        this.stateMachine = new SessionController(this.appContext, appId, this.appType);
        if (SdkInitializer.getInstance().isReady()) {
            this.stateMachine.start();
        }
        registerListeners();
    }

    /**
     * One-shot like onExitConfirm, but it neither requests a logout nor touches the secretary
     * flags.
     */
    public void onExitCancel(String reason) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 71) + reason);
        VivoExitCallback callback = this.exitCallback;
        if (callback != null) {
            callback.onExitCancel();
            this.exitCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo vivoPayInfo) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 226), StringDecryptor.decrypt(new byte[]{}, 177) + vivoPayInfo);
    }

    public void onSecretaryEnable(boolean enable, int reason) {
        SecretaryHandler handler = this.secretaryHandler;
        if (handler != null) {
            handler.onSecretaryEnable(enable, reason);
        }
    }

    /**
     * Each call builds a new non-cancelable dialog and replaces the field, so only the newest
     * dialog can later be dismissed through it. Three seconds later the dialog is dismissed and,
     * if the session is still not in state 0, a toast is shown.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(StringRes.get(StringDecoder.decode(new byte[]{}, 191)));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.this.dismissProgressDialog(activity);
                    if (UnionSdkManager.this.stateMachine != null && UnionSdkManager.this.stateMachine.getState() != 0) {
                        Toast.makeText(UnionSdkManager.this.appContext, StringRes.get(StringDecryptor.decrypt(new byte[]{}, 5)), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Gated on the secretary's pay ability; cancelVibrate below uses the same gate.
     */
    public void vibrate(final int effectId) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    if (!UnionSdkManager.this.secretary.isPayAbilitySupported()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 45), StringDecryptor.decrypt(new byte[]{}, 188));
                        return;
                    }
                    GameVibrateCommand gameVibrateCommand = new GameVibrateCommand();
                    gameVibrateCommand.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), gameVibrateCommand);
                }
            }
        });
    }

    public void cancelVibrate() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    if (!UnionSdkManager.this.secretary.isPayAbilitySupported()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 244), StringDecryptor.decrypt(new byte[]{}, 23));
                        return;
                    }
                    CancelVibrateCommand cancelVibrateCommand = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), cancelVibrateCommand);
                }
            }
        });
    }

    /**
     * The handler set by dispatchCommand is not cleared here, so every result goes to it until
     * clearResultCallback or another dispatchCommand replaces it.
     */
    public void onCommandResult(int result) {
        ResultCallback callback = this.vibrateHandler;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * An unsupported feature is reported and disables miss-order handling before any other check
     * runs. A missing context or handler throws. When ready, an already stored handler is kept
     * rather than replaced; when not ready the new handler always replaces the old one and setup
     * is parked as action 6.
     */
    public void registerMissOrderEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (!this.secretary.isFeatureSupported(context)) {
            String[] params = new String[0];
            ReportUtils.reportParams(this.appContext, StringDecoder.decode(new byte[]{}, 174), params);
            this.missOrderReady = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 188), StringDecryptor.decrypt(new byte[]{}, 92));
            return;
        }
        if (this.appContext == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 207));
        }
        if (missOrderEventHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 218));
        }
        if (preCheckSdkReady()) {
            this.pendingAction = -1;
            if (this.missOrderHandler == null) {
                this.missOrderHandler = missOrderEventHandler;
            }
            initMissOrderHandler();
        } else {
            this.pendingAction = 6;
            this.missOrderHandler = missOrderEventHandler;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 99));
        }
    }

    /**
     * A null or empty list is only logged. The completion report is posted to the main thread,
     * while the cached-order check below runs right away, so it sees the manager's state before
     * the posted report has executed.
     */
    public void reportOrderComplete(final List<String> orderIds) {
        if (orderIds != null && !orderIds.isEmpty()) {
            if (!this.missOrderReady) {
                LOG.e(StringDecoder.decode(new byte[]{}, 205), StringDecryptor.decrypt(new byte[]{}, 230));
                return;
            }
            if (this.payOrderManager == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 243));
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.this.payOrderManager.reportCompleteOrders(orderIds);
                }
            });
            // Joins the ids with a fixed separator; for ["a", "b"] the result is a, separator, b,
            // with no trailing separator.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orderIds.size(); i++) {
                builder.append(orderIds.get(i));
                if (i < orderIds.size() - 1) {
                    builder.append(StringDecoder.decode(new byte[]{}, 101));
                }
            }
            // The report's middle parameter is chosen by whether the manager still has any of
            // these ids cached.
            boolean removed = this.payOrderManager.hasCachedTransNo(orderIds);
            if (!TextUtils.isEmpty(builder.toString())) {
                ReportUtils.reportParams(this.appContext,
                        StringDecryptor.decrypt(new byte[]{}, 84),
                        removed ? StringDecoder.decode(new byte[]{}, 45) : StringDecoder.decode(new byte[]{}, 246),
                        builder.toString());
            }
            return;
        }
        LOG.e(StringDecryptor.decrypt(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 251));
    }

    /**
     * Result 1 makes every account callback receive onVivoAccountLoginCancel; the incoming string
     * is not used.
     */
    public void onLoginCancel(String result) {
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 26), StringDecryptor.decrypt(new byte[]{}, 114));
        onAccountLoginResult(1, null, -1);
        String[] params = {};
        ReportUtils.reportParams(this.appContext, StringDecoder.decode(new byte[]{}, 145), params);
    }

    public void clearPayInfoListener() {
        this.payInfoListener = null;
    }

    /**
     * Runs on the main thread: when the session is not a ServiceConnector, or the connector says
     * to exit directly, the callback is confirmed at once and cleared. Otherwise JumpCommand type
     * 31 is sent and the stored callback waits for onExitConfirm or onExitCancel.
     */
    public void exit(final Activity activity, final VivoExitCallback vivoExitCallback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.exitCallback = vivoExitCallback;
                Session session = UnionSdkManager.this.stateMachine.getSession();
                if (session instanceof ServiceConnector) {
                    if (((ServiceConnector) session).shouldExitDirectly()) {
                        UnionSdkManager.this.exitCallback.onExitConfirm();
                        UnionSdkManager.this.exitCallback = null;
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    return;
                }
                UnionSdkManager.this.exitCallback.onExitConfirm();
                UnionSdkManager.this.exitCallback = null;
            }
        });
    }

    /**
     * Reports the status, then calls and clears the real-name callback, so the caller must ensure
     * it is non-null, as onRealNameResult does.
     */
    private void notifyRealNameStatus(int status) {
        String[] params = {String.valueOf(status)};
        ReportUtils.reportParams(this.appContext, StringDecryptor.decrypt(new byte[]{}, 244), params);
        this.realNameCallback.onRealNameStatus(status);
        this.realNameCallback = null;
    }

    /**
     * A null callback is ignored; the activity argument is not used. Registration is posted, so a
     * login result handled before the post runs will not reach this callback.
     */
    public void registerAccountCallback(Activity activity, final VivoAccountCallback vivoAccountCallback) {
        if (vivoAccountCallback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.accountCallbacks == null) {
                    UnionSdkManager.this.accountCallbacks = new HashSet<>();
                }
                UnionSdkManager.this.accountCallbacks.add(vivoAccountCallback);
            }
        });
    }

    /**
     * Servers before 620 get an immediate negative answer and the callback is cleared; otherwise
     * the callback waits for onCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback vivoCommunityCallback) {
        if (this.appContext == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    UnionSdkManager.this.communityCallback = vivoCommunityCallback;
                    Session session = UnionSdkManager.this.stateMachine.getSession();
                    if (session instanceof ServiceConnector && ((ServiceConnector) session).isServerBefore620()) {
                        UnionSdkManager.this.communityCallback.onCommunityResult(false, null, null);
                        UnionSdkManager.this.communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand requestCommunityCommand = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), requestCommunityCommand);
                }
            }
        });
    }

    /**
     * One-shot: cleared after delivery, so a later duplicate result is dropped.
     */
    public void onCommunityResult(boolean success, String s1, String s2) {
        VivoCommunityCallback callback = this.communityCallback;
        if (callback != null) {
            callback.onCommunityResult(success, s1, s2);
            this.communityCallback = null;
        }
    }

    /**
     * Dropped before init and when the session is not in state 0.
     */
    public void reportRoleInfo(final VivoRoleInfo vivoRoleInfo) {
        if (this.appContext == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    RoleInfoReportCommand roleInfoReportCommand = new RoleInfoReportCommand();
                    roleInfoReportCommand.setCommandParams(vivoRoleInfo);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), roleInfoReportCommand);
                }
            }
        });
    }

    /**
     * For app type 2 the matching cached account is selected before posting. When ready, the
     * secretary must accept the pay, then the callback is stored under the pay info's callback key
     * and one jump type is chosen: 45 for withhold; without extUid and access open id, 27 below
     * client version 1500 or 39 otherwise; with an identity, 3 using buildPayParams. When not
     * ready the request is parked as action 1.
     */
    public void doPay(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.appType == 2) {
            PluginCache.getInstance().selectAccount(vivoPayInfo.getExtUid());
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean ready = UnionSdkManager.this.preCheckSdkReady();
                // Client type registered with an older client in the identified branch; it falls
                // back to 1 when appType is -1.
                int type = 1;
                if (ready) {
                    UnionSdkManager.this.pendingAction = -1;
                    // Pay info with a second number needs the secretary's login-support check to
                    // pass, or the request stops silently.
                    if (vivoPayInfo.hasSecondNum() && !UnionSdkManager.this.secretary.checkLoginSupport(activity)) {
                        return;
                    }
                    if (UnionSdkManager.this.secretary.startPay(activity, vivoPayInfo, vivoPayCallback, UnionSdkManager.this.appType)) {
                        UnionSdkManager.this.reportStart();
                        UnionSdkManager.this.pendingPayCallbacks.put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        JumpCommand jumpCommand = null;
                        int appVersionCode = Helpers.getAppVersionCode(UnionSdkManager.this.appContext, StringDecryptor.decrypt(new byte[]{}, 183));
                        if (vivoPayInfo.isWithHoldPay()) {
                            jumpCommand = new JumpCommand(activity, 45, UnionSdkManager.this.buildPayParams(vivoPayInfo));
                        } else if (TextUtils.isEmpty(vivoPayInfo.getExtUid()) && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            // Older clients get amounts converted first and need the connector to
                            // register client type 0; if the session is not a ServiceConnector the
                            // command stays null.
                            if (appVersionCode < 1500) {
                                vivoPayInfo.unitConvert();
                                Session session = UnionSdkManager.this.stateMachine.getSession();
                                if (session instanceof ServiceConnector) {
                                    ((ServiceConnector) session).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, vivoPayInfo.toMapParams());
                                }
                            } else {
                                jumpCommand = new JumpCommand(activity, 39, vivoPayInfo.toMapParams());
                            }
                        } else {
                            // Older clients must register the client type before the identified
                            // pay jump; newer clients skip registration.
                            if (appVersionCode < 1500) {
                                if (UnionSdkManager.this.appType != -1) {
                                    type = UnionSdkManager.this.appType;
                                }
                                Session session = UnionSdkManager.this.stateMachine.getSession();
                                if (session instanceof ServiceConnector) {
                                    ((ServiceConnector) session).registerClient(type);
                                }
                            }
                            Map<String, String> map = UnionSdkManager.this.buildPayParams(vivoPayInfo);
                            jumpCommand = new JumpCommand(activity, 3, map);
                        }
                        UnionSdkManager.this.logPayInfo(vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportUtils.reportPayInfo(activity, vivoPayInfo);
                    }
                } else {
                    UnionSdkManager.this.pendingAction = 1;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.payInfo = vivoPayInfo;
                    UnionSdkManager.this.payCallback = vivoPayCallback;
                    UnionSdkManager.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Same flow as doPay with the channel added to the parameter map under a fixed key, and with
     * openSecretaryPage as the gate. Jump 27 for older clients or 39 for newer ones when no
     * identity is present; otherwise 40, which is only built when the session is a
     * ServiceConnector. When not ready it parks as action 2 with the channel.
     */
    public void payWithChannelCommand(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback, final int channel) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    UnionSdkManager.this.pendingAction = -1;
                    boolean hasExtUid = !TextUtils.isEmpty(vivoPayInfo.getExtUid());
                    if (vivoPayInfo.hasSecondNum() && !UnionSdkManager.this.secretary.checkLoginSupport(activity)) {
                        return;
                    }
                    if (UnionSdkManager.this.secretary.openSecretaryPage(activity, vivoPayInfo, vivoPayCallback, channel, UnionSdkManager.this.appType, hasExtUid)) {
                        UnionSdkManager.this.reportStart();
                        UnionSdkManager.this.pendingPayCallbacks.put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        JumpCommand jumpCommand = null;
                        if (TextUtils.isEmpty(vivoPayInfo.getExtUid()) && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(UnionSdkManager.this.appContext, StringDecoder.decode(new byte[]{}, 192)) < 1500) {
                                vivoPayInfo.unitConvert();
                                Map<String, String> map = vivoPayInfo.toMapParams();
                                map.put(StringDecryptor.decrypt(new byte[]{}, 155), String.valueOf(channel));
                                Session session = UnionSdkManager.this.stateMachine.getSession();
                                if (session instanceof ServiceConnector) {
                                    ((ServiceConnector) session).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, map);
                                }
                            } else {
                                Map<String, String> map = vivoPayInfo.toMapParams();
                                map.put(StringDecoder.decode(new byte[]{}, 180), String.valueOf(channel));
                                jumpCommand = new JumpCommand(activity, 39, map);
                            }
                        } else {
                            Session session = UnionSdkManager.this.stateMachine.getSession();
                            Map<String, String> map = UnionSdkManager.this.buildPayParams(vivoPayInfo);
                            map.put(StringDecoder.decode(new byte[]{}, 187), String.valueOf(channel));
                            if (session instanceof ServiceConnector) {
                                jumpCommand = new JumpCommand(activity, 40, map);
                            }
                        }
                        UnionSdkManager.this.logPayInfo(vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportUtils.reportPayInfo(activity, vivoPayInfo);
                    }
                } else {
                    UnionSdkManager.this.pendingAction = 2;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.payInfo = vivoPayInfo;
                    UnionSdkManager.this.payCallback = vivoPayCallback;
                    UnionSdkManager.this.payChannel = channel;
                    UnionSdkManager.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * A null callback means nothing can be reported, so it returns silently; a null info gets -3
     * at once. When ready, a failed check gets -3 and missing recharge support gets -1; otherwise
     * the callback is stored under the agreement number, the uid is filled from the cached account
     * if empty, and JumpCommand 49 is sent. When not ready it parks as action 5.
     */
    public void signPay(final Activity activity, final SignPayInfo signPayInfo2, final SignPayResultCallback signPayResultCallback) {
        if (signPayResultCallback == null) {
            return;
        }
        if (signPayInfo2 == null) {
            signPayResultCallback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    UnionSdkManager.this.pendingAction = -1;
                    if (!signPayInfo2.check()) {
                        LOG.d(StringDecryptor.decrypt(new byte[]{}, 53), signPayInfo2.toString());
                        signPayResultCallback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!UnionSdkManager.this.secretary.checkRechargeSupport(activity)) {
                        signPayResultCallback.onSignPayResult(-1, null);
                        return;
                    }
                    UnionSdkManager.this.pendingSignCallbacks.put(signPayInfo2.getCpAgreementNo(), signPayResultCallback);
                    if (TextUtils.isEmpty(signPayInfo2.getUid())) {
                        PluginInfo plugin = PluginCache.getInstance().findPlugin(UnionSdkManager.this.packageName);
                        if (plugin != null) {
                            signPayInfo2.setUid(plugin.getUid());
                        }
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 49, signPayInfo2.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    UnionSdkManager.this.pendingAction = 5;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.signPayInfo = signPayInfo2;
                    UnionSdkManager.this.signPayCallback = signPayResultCallback;
                    UnionSdkManager.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * When ready, a fresh transaction number is assigned, for example "7" from the sequence, and
     * the callback is stored under it. Clients below version 622 are answered at once with -1 and
     * the entry is removed; others get JumpCommand 13. When not ready it parks as action 3.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo vivoRechargeInfo, final VivoPayCallback vivoPayCallback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    UnionSdkManager.this.pendingAction = -1;
                    vivoRechargeInfo.setTransNo(String.valueOf(UnionSdkManager.nextSequence()));
                    Map<String, String> map = vivoRechargeInfo.toMapParams();
                    UnionSdkManager.this.pendingPayCallbacks.put(vivoRechargeInfo.getTransNo(), vivoPayCallback);
                    map.put(StringDecoder.decode(new byte[]{}, 4), String.valueOf(true));
                    if (Helpers.getAppVersionCode(activity, StringDecryptor.decrypt(new byte[]{}, 6)) < 622) {
                        String transNo = vivoRechargeInfo.getTransNo();
                        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        UnionSdkManager.this.notifyPayResult(-1, orderResultInfo, UnionSdkManager.this.pendingPayCallbacks.get(transNo));
                        UnionSdkManager.this.pendingPayCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 13, map);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    UnionSdkManager.this.pendingAction = 3;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.rechargeInfo = vivoRechargeInfo;
                    UnionSdkManager.this.payCallback = vivoPayCallback;
                    UnionSdkManager.this.showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Both command helpers send only in session state 0 and show no toast, so show and hide
     * requests made while disconnected are dropped.
     */
    private void showAssistViewCommand(String packageName, int x, int y, boolean fullScreen, String reason) {
        if (preCheckSdkReady(false)) {
            ShowAssitViewCommand showAssitViewCommand = new ShowAssitViewCommand();
            showAssitViewCommand.setCommandParams(x, y, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(packageName, showAssitViewCommand);
        }
    }

    private void hideAssistViewCommand(String packageName, long delay, String reason) {
        if (preCheckSdkReady(false)) {
            HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
            hideAssitViewCommand.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(packageName, hideAssitViewCommand);
        }
    }

    /**
     * Skipped when no account is cached and either the client is below 1500 or the initialized
     * flag is false; for example, no account with client 1600 and the flag set continues. The
     * command is sent only in activity state 4, using the saved bounds and full screen assumed
     * true when there is no top activity.
     */
    private void showAssistView(String reason) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 45), StringDecryptor.decrypt(new byte[]{}, 44));
        boolean loggedIn = PluginCache.getInstance().findPlugin(this.appContext.getPackageName()) != null;
        boolean oldClient = Helpers.getAppVersionCode(this.appContext, StringDecryptor.decrypt(new byte[]{}, 121)) < 1500;
        if (!loggedIn && (oldClient || !this.initialized)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 218), StringDecryptor.decrypt(new byte[]{}, 72) + loggedIn + StringDecryptor.decrypt(new byte[]{}, 217) + oldClient + StringDecryptor.decrypt(new byte[]{}, 69) + this.initialized);
            return;
        }
        if (ActivityTracker.getInstance().getState() == 4) {
            if (this.assistViewBounds == null) {
                this.assistViewBounds = LocalSettings.getInstance(this.appContext).getAssistViewPosition();
            }
            Activity activity = getTopActivity();
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            String pkg = this.appContext.getPackageName();
            int[] bounds = this.assistViewBounds;
            showAssistViewCommand(pkg, bounds[0], bounds[1], fullScreen, reason);
        }
    }

    /**
     * Hiding is only sent when the tracked activity state is not 4.
     */
    private void hideAssistView(long delay, String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 38) + reason);
        if (ActivityTracker.getInstance().getState() != 4) {
            hideAssistViewCommand(this.appContext.getPackageName(), delay, reason);
        }
    }

    /**
     * Central gate for most requests: throws if init has not run or if the context does not belong
     * to the host package. State 0 returns true; state 2 returns false quietly; state 1 warns and
     * optionally toasts; any other state warns, optionally toasts and posts a restart. Example:
     * state 3 with showToast true shows a toast, logs, posts stateMachine.start() and returns
     * false.
     */
    private boolean preCheckSdkReady(boolean showToast) {
        if (this.appContext == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 16));
        }
        final int state = this.stateMachine.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(this.appContext, StringRes.get(StringDecoder.decode(new byte[]{}, 233)), Toast.LENGTH_SHORT).show();
            }
            LOG.w(StringDecoder.decode(new byte[]{}, 153), StringDecryptor.decrypt(new byte[]{}, 64) + state, new Throwable());
        }
        if (!isHostPackage(this.appContext)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 87));
        }
        if (state != 0 && state != 2 && state != 1) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 235), StringDecryptor.decrypt(new byte[]{}, 26) + state);
                    UnionSdkManager.this.stateMachine.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * Always posts, even on the main thread, so the runnable runs after the current message;
     * before init the handler is null and the runnable is dropped.
     */
    private void runOnMainThread(Runnable runnable) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Plain login path: not from registration, with a fixed source string.
     */
    public void onLogin(PluginInfo pluginInfo) {
        onLoginResult(pluginInfo, false, StringDecryptor.decrypt(new byte[]{}, 114));
    }

    /**
     * Shows the assist view and sends stored login info to the server in every case. Only a login
     * not coming from registration notifies account callbacks with success and reports the source.
     */
    public void onLoginResult(PluginInfo pluginInfo, boolean fromRegister, String source) {
        LOG.i(StringDecryptor.decrypt(new byte[]{}, 45), StringDecryptor.decrypt(new byte[]{}, 22) + fromRegister);
        if (this.appContext == null) {
            return;
        }
        showAssistView(StringDecryptor.decrypt(new byte[]{}, 138));
        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(LocalSettings.getInstance(this.appContext).getLoginInfo(), fromRegister);
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), clientLoginCommand);
        if (!fromRegister) {
            onAccountLoginResult(0, pluginInfo, -1);
            String[] params = {StringDecoder.decode(new byte[]{}, 155), source};
            ReportUtils.reportParams(this.appContext, StringDecryptor.decrypt(new byte[]{}, 49), params);
        }
    }

    /**
     * byCpOrder selects which order number is the lookup key; the callback gets 0 and its entry is
     * removed.
     */
    public void onPaySuccess(OrderResultInfo orderResultInfo, boolean byCpOrder) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 20) + orderResultInfo.toString());
        String key;
        if (byCpOrder) {
            key = orderResultInfo.getCpOrderNumber();
        } else {
            key = orderResultInfo.getTransNo();
        }
        notifyPayResult(0, orderResultInfo, this.pendingPayCallbacks.get(key));
        removePayCallback(key);
    }

    /**
     * The failure code defaults to -100 when empty or not an integer. The entry is removed even
     * when no callback was found.
     */
    public void onPayFailed(OrderResultInfo orderResultInfo, String code, boolean byCpOrder) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 207) + orderResultInfo.toString() + StringDecryptor.decrypt(new byte[]{}, 71) + code);
        String key;
        if (byCpOrder) {
            key = orderResultInfo.getCpOrderNumber();
        } else {
            key = orderResultInfo.getTransNo();
        }
        VivoPayCallback callback = this.pendingPayCallbacks.get(key);
        if (callback != null) {
            int result = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    result = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 195), e.toString());
            }
            notifyPayResult(result, orderResultInfo, callback);
        }
        removePayCallback(key);
    }

    /**
     * The boolean z is only logged; the waiting callback gets -1 and its entry is removed.
     */
    public void onPayCancel(OrderResultInfo orderResultInfo, boolean z, boolean byCpOrder) {
        LOG.d(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 171) + orderResultInfo.toString() + StringDecoder.decode(new byte[]{}, 107) + z);
        String key;
        if (byCpOrder) {
            key = orderResultInfo.getCpOrderNumber();
        } else {
            key = orderResultInfo.getTransNo();
        }
        notifyPayResult(-1, orderResultInfo, this.pendingPayCallbacks.get(key));
        removePayCallback(key);
    }

    /**
     * Updates memory and persists the position, so showAssistView uses it even after restart.
     */
    public void updateAssistViewBounds(int x, int y) {
        if (this.assistViewBounds == null) {
            this.assistViewBounds = new int[2];
        }
        int[] bounds = this.assistViewBounds;
        bounds[0] = x;
        bounds[1] = y;
        LocalSettings.getInstance(this.appContext).saveAssistViewPosition(x, y);
    }

    /**
     * Forwards the state and success flag to the secretary.
     */
    public void setFloatState(int state, boolean success) {
        this.secretary.onSecretaryReturn(state, success);
    }

    /**
     * Forwards the running, failed and state values to the secretary.
     */
    public void updateFloatState(boolean running, boolean failed, int state) {
        this.secretary.onSecretaryState(running, failed, state);
    }

    /**
     * Only acts while a real-name callback is waiting. parseBoolean accepts "true" in any case and
     * gives status 1; any other text or null gives status 2.
     */
    public void onRealNameResult(String str, String verified) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 199), StringDecryptor.decrypt(new byte[]{}, 137) + str + StringDecoder.decode(new byte[]{}, 80) + verified);
        if (this.realNameCallback != null) {
            if (verified != null) {
                if (Boolean.parseBoolean(verified)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Does nothing unless both the result info and the callback are non-null; after the callback,
     * the code and transaction number are reported.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo orderResultInfo, VivoPayCallback vivoPayCallback) {
        if (orderResultInfo != null && vivoPayCallback != null) {
            vivoPayCallback.onVivoPayResult(resultCode, orderResultInfo);
            String[] params = {null, String.valueOf(resultCode), orderResultInfo.getTransNo()};
            ReportUtils.reportParams(this.appContext, StringDecryptor.decrypt(new byte[]{}, 17), params);
        }
    }

    /**
     * result selects the event: 0 login, 2 logout with code, anything else cancel. The login flag
     * saved with commit is true only for result 0 with a plugin, and the plugin's uid is stored as
     * open id. On login the auth token falls back to the access token when empty, and the user
     * name is masked before it reaches callbacks.
     */
    private void onAccountLoginResult(int result, PluginInfo pluginInfo, int code) {
        Context context = this.appContext;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loggedIn = result == 0 && pluginInfo != null;
            preferences.edit().putBoolean(StringDecoder.decode(new byte[]{}, 83), loggedIn).commit();
            if (pluginInfo != null) {
                LocalSettings.getInstance(this.appContext).saveOpenId(pluginInfo.getUid());
            }
        }
        HashSet<VivoAccountCallback> callbacks = this.accountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 180) + callback.toString());
                if (result == 0) {
                    String authToken = pluginInfo.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 193), StringDecryptor.decrypt(new byte[]{}, 64));
                        authToken = pluginInfo.getAccessToken();
                    }
                    callback.onVivoAccountLogin(PhoneMasker.maskPhone(pluginInfo.getUserName()), pluginInfo.getExtUid(), authToken);
                    AccountRecorder.getInstance().record(pluginInfo);
                    continue;
                }
                if (result == 2) {
                    callback.onVivoAccountLogout(code);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * In the host process the app type comes from this instance; otherwise CommandServer resolves
     * it for the given package.
     */
    public static int resolveAppType(Context context, String packageName) {
        if (isHostPackage(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * False until init has stored a package name, and false for any context from another package.
     */
    private static boolean isHostPackage(Context context) {
        String hostPackage = getInstance().getHostPackageName();
        return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(context.getPackageName());
    }

    /**
     * Client versions from 1 to 639 fail immediately and the callback is cleared; version 0 or 640
     * and above send the query and wait for onRealNameInfoResult.
     */
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    UnionSdkManager.this.realNameInfoCallback = vivoRealNameInfoCallback;
                    int appVersionCode = Helpers.getAppVersionCode(activity, StringDecryptor.decrypt(new byte[]{}, 143));
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (UnionSdkManager.this.realNameInfoCallback != null) {
                            UnionSdkManager.this.realNameInfoCallback.onGetRealNameInfoFailed();
                            UnionSdkManager.this.realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand getRealNameInfoCommand = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), getRealNameInfoCommand);
                    }
                }
            }
        });
    }

    /**
     * An age of -1 is delivered as failure; any other age as success with the verified flag.
     * One-shot.
     */
    public void onRealNameInfoResult(boolean verified, int age) {
        VivoRealNameInfoCallback callback = this.realNameInfoCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(verified, age);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * Client versions up to and including 640 get an immediate answer with a fixed code and empty
     * data; newer ones store the callback by command name and send the command. A null context is
     * ignored.
     */
    public void sendUnionCommand(final Context context, final String command, final String params, final VivoCallback vivoCallback) {
        LOG.d(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 67) + command);
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.preCheckSdkReady()) {
                    if (Helpers.getAppVersionCode(context, StringDecryptor.decrypt(new byte[]{}, 56)) <= 640) {
                        vivoCallback.onCallbackResult(command, StringDecryptor.decrypt(new byte[]{}, 124), "");
                        return;
                    }
                    UnionSdkManager.this.pendingCallbacks.put(command, vivoCallback);
                    VivoUnionCommand vivoUnionCommand = new VivoUnionCommand();
                    vivoUnionCommand.setCommandParams(command, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), vivoUnionCommand);
                }
            }
        });
    }

    /**
     * The entry is removed whether or not a callback was found, so only the first result per
     * command name is delivered.
     */
    public void onUnionCommandResult(String command, String code, String data) {
        VivoCallback callback = this.pendingCallbacks.get(command);
        if (callback != null) {
            callback.onCallbackResult(command, code, data);
        }
        this.pendingCallbacks.remove(command);
    }

    /**
     * Skips dismissal when the activity is null or finishing, leaving the stored dialog as it is.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike most requests, the readiness check runs on the calling thread; only the cache
     * registration and command are posted. When not ready the arguments are parked as action 4,
     * and onSdkInit replays them only if the open id is non-null.
     */
    public void registerLogin(Activity activity, final String openId, final String authToken, final String userName, final String extraInfo) {
        if (this.appContext == null) {
            return;
        }
        if (preCheckSdkReady()) {
            this.pendingAction = -1;
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setOpenId(openId);
            pluginInfo.setToken(authToken);
            pluginInfo.setUserName(userName);
            pluginInfo.setExtraInfo(extraInfo);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginCache.getInstance().registerPlugins(UnionSdkManager.this.appContext.getPackageName(), pluginInfo, null);
                    RegisterLoginCommand registerLoginCommand = new RegisterLoginCommand();
                    registerLoginCommand.setCommandParams(openId, authToken, userName, extraInfo);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), registerLoginCommand);
                }
            });
        } else {
            this.pendingAction = 4;
            showProgressDialog(activity);
            this.registerOpenId = openId;
            this.pendingActivity = activity;
            this.registerAuthToken = authToken;
            this.registerUserName = userName;
            this.registerExtraInfo = extraInfo;
        }
    }

    /**
     * Only FORUM and SECRETARY do anything; other jump types fall through to the default and are
     * ignored.
     */
    public void jumpTo(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 19), StringDecryptor.decrypt(new byte[]{}, 214));
            return;
        }
        if (this.appContext == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 59), StringDecryptor.decrypt(new byte[]{}, 166));
            return;
        }
        switch (jumpType) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * The handler is stored before the checks, so it always receives an answer: not ready gives
     * onSecretaryEnable(false, 1), no login ability gives (false, 2), otherwise registration is
     * sent. A not-ready registration is not parked for replay.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 175));
        }
        this.secretaryHandler = handler;
        if (preCheckSdkReady(false)) {
            if (!this.secretary.isLoginAbilitySupported()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The callback is stored first so onVibrateStatus can answer it: 1 when not ready, 2 when pay
     * ability is missing, otherwise the server's later status.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.vibrateStatusCallback = callback;
                if (!UnionSdkManager.this.preCheckSdkReady()) {
                    UnionSdkManager.this.onVibrateStatus(1);
                    return;
                }
                if (!UnionSdkManager.this.secretary.isPayAbilitySupported()) {
                    UnionSdkManager.this.onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand queryVibrateEnableStatusCommand = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), queryVibrateEnableStatusCommand);
            }
        });
    }

    /**
     * Replaces any earlier result handler before dispatching, so only the latest dispatch's
     * handler gets onCommandResult.
     */
    public void dispatchCommand(BaseCommand command, ResultCallback resultCallback, String packageName) {
        this.vibrateHandler = resultCallback;
        CommandDispatcher.getInstance().dispatch(packageName, command);
    }

    /**
     * Replaces any earlier pay-info listener before dispatching; onPayInfo forwards to it until
     * clearPayInfoListener.
     */
    public void dispatchPayCommand(BaseCommand command, PayInfoListener listener, String packageName) {
        this.payInfoListener = listener;
        CommandDispatcher.getInstance().dispatch(packageName, command);
    }

    public void onPayInfo(VivoPayInfo vivoPayInfo) {
        PayInfoListener listener = this.payInfoListener;
        if (listener != null) {
            listener.onPayInfo(vivoPayInfo);
        }
    }

    /**
     * The body is empty, so remote events have no effect here.
     */
    public void onRemoteEvent(String str) {
    }
}
