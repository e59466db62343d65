/*
 * Keeps a game process bound to a separate service app over AIDL and turns that service's
 * callbacks into calls on UnionSdkManager. start may launch the service app, then binds after 100
 * ms; bindWithRetry repeats the bind up to three times and reports status 3 to the listener if all
 * attempts fail. When the service connects, it registers either the account and payment callback
 * stubs or the IClient stub, depending on serverVersion. The connected flag decides how a
 * connection is handled: the first one reports status 0, and one that follows a disconnect replays
 * reconnect, login-restore and pending commands. Binder callbacks are posted to a main-looper
 * Handler before they reach UnionSdkManager.
 */
package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ServiceConnector extends Session {
    /**
     * Set in onServiceConnected and nulled in onServiceDisconnected, so it is null before the
     * first connection and after each disconnect.
     */
    private ExecuteServiceAIDL aidl;
    private Handler handler;
    /**
     * Fixed at construction; it alone chooses the registration path and the results of the
     * isServerBefore checks.
     */
    private int serverVersion = 0;
    /**
     * Set true only by onServiceDisconnected and cleared at the end of every onServiceConnected,
     * so when true it means the next connection is a reconnect.
     */
    private boolean connected = false;
    /**
     * Single slot: a later sendCommand overwrites an unsent command, and only the reconnect branch
     * of onServiceConnected sends and clears it.
     */
    private BaseCommand pendingCommand = null;

    /**
     * Bind attempts in the current bindWithRetry run; reset to 0 on success or after the third
     * failure.
     */
    private int retryCount;
    /**
     * Keeps recursive bindWithRetry calls from relaunching the service app; it is set only when
     * startActivity did not throw.
     */
    private boolean appLaunched = false;

    public ServiceConnector(Context context, String appId, int clientCode, int serverVersion, SessionListener listener) {
        super(context, appId, clientCode, listener);
        this.serverVersion = serverVersion;
        // Binder stubs are called on binder threads, so callbacks post through this handler to
        // reach UnionSdkManager on the main thread.
        this.handler = new Handler(context.getMainLooper());
    }

    public int getServerVersion() {
        return serverVersion;
    }

    public ExecuteServiceAIDL getAidl() {
        return aidl;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            aidl = ExecuteServiceAIDL.Stub.asInterface(service);

            try {
                // services below version 600 take the callbacks directly
                if (getServerVersion() < 600) {
                    aidl.registerCallBack(context.getPackageName(), accountCallBack, payCallBack,
                            context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    // Newer services send results through the IClient stub instead of the separate
                    // callback stubs; registerProcessDeath receives a fresh Binder object from
                    // this process together with the package name.
                    aidl.registerClient(client, context.getPackageName(), appId, clientCode, 4771);
                    aidl.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                String msg = StringDecryptor.decrypt(new byte[]{}, 206) + appLaunched
                        + StringDecryptor.decrypt(new byte[]{}, 222) + retryCount;
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 8), msg);
                // On a registration failure it rebinds and returns early, so no status is reported
                // and connected keeps its value.
                bindWithRetry();
                e.printStackTrace();
                return;
            }

            String msg = StringDecryptor.decrypt(new byte[]{}, 105) + connected;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 48), msg);
            // False means a first connection, which only reports status 0; true means a disconnect
            // came before this connection.
            if (!connected) {
                listener.onStatus(0);
            } else {
                // Reconnect order: reconnect notice, then login restore for this package's cached
                // plugin, then any command held by sendCommand.
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                PluginInfo info = PluginCache.getInstance().findPlugin(context.getPackageName());
                if (info != null) {
                    String parentMsg = StringDecoder.decode(new byte[]{}, 245) + info.getDisplayName();
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 95), parentMsg);

                    RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
                    restoreCmd.setCommandPrams(info);
                    // The parent plugin is looked up only for a valid entry; if it is absent from
                    // the cache, the restore command is sent without a parent.
                    if (info.isValid()) {
                        PluginInfo parent = PluginCache.getInstance().getPlugin(info.getParentName());
                        if (parent != null) {
                            String parentPluginMsg = StringDecoder.decode(new byte[]{}, 163) + parent.getDisplayName();
                            LOG.d(StringDecoder.decode(new byte[]{}, 233), parentPluginMsg);
                            restoreCmd.addParentParam(parent);
                        }
                    }

                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCmd);
                }

                // On a first connection this is skipped, so a command stored by sendCommand stays
                // queued until a reconnect.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Cleared here so that the next connection counts as a first one unless another
            // disconnect comes in between.
            connected = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String msg = StringDecryptor.decrypt(new byte[]{}, 82) + name;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 97), msg);
            // Setting connected makes the next onServiceConnected take the reconnect branch.
            aidl = null;
            connected = true;
            UnionSdkManager.getInstance().checkPendingPayments();
        }
    };

    private IClient client = new IClient.Stub() {
        @Override
        public void doCommandCallback(int opType, String result) throws RemoteException {
            // Forwards the raw operation code and result string to CommandClient with the flag set
            // to true.
            CommandClient.getInstance().onReceiveServerCommand(opType, result, true);
        }
    };

    /**
     * Passed to the service only when serverVersion is below 600.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginCancel() throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 162), StringDecryptor.decrypt(new byte[]{}, 237));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 159));
                }
            });
        }

        @Override
        public void loginResult(final String version, final String title, final String name) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 56));
            // The PluginInfo is built on the binder thread; on the main thread it is cached for
            // this package first and then passed to onLogin.
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setVersion(version);
            pluginInfo.setTitle(title);
            pluginInfo.setName(name);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginCache.getInstance().registerPlugins(context.getPackageName(), pluginInfo, null);
                    UnionSdkManager.getInstance().onLogin(pluginInfo);
                }
            });
        }

        @Override
        public void updateCancel() throws RemoteException {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 229));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An update cancel is reported through onLoginCancel, with a reason string
                    // different from loginCancel's.
                    UnionSdkManager.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 76));
                }
            });
        }
    };

    /**
     * Each result maps to one of three outcomes: success when isSuccess is true, cancel when msg
     * equals a fixed string, otherwise failure carrying msg. rvi and sig are not used.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override
        public void rechargeResult(String transNo, final boolean isSuccess, final String msg, String rvi, String sig) throws RemoteException {
            String rechargeMsg = StringDecryptor.decrypt(new byte[]{}, 116) + msg;
            LOG.i(StringDecoder.decode(new byte[]{}, 7), rechargeMsg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The recharge's transNo serves as the order's transNo.
                    final OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onPaySuccess(info, false);
                    } else if (StringDecoder.decode(new byte[]{}, 255).equals(msg)) {
                        UnionSdkManager.getInstance().onPayCancel(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayFailed(info, msg, false);
                    }
                }
            });
        }

        @Override
        public void payResult(final String outsideorderno, final boolean isSuccess, final String msg, String rvi, String sig) throws RemoteException {
            String payMsg = StringDecryptor.decrypt(new byte[]{}, 90) + outsideorderno
                    + StringDecryptor.decrypt(new byte[]{}, 66) + msg;
            LOG.i(StringDecoder.decode(new byte[]{}, 229), payMsg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final OrderResultInfo info = new OrderResultInfo.Builder().transNo(outsideorderno).build();
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onPaySuccess(info, false);
                    } else if (StringDecryptor.decrypt(new byte[]{}, 13).equals(msg)) {
                        UnionSdkManager.getInstance().onPayCancel(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayFailed(info, msg, false);
                    }
                }
            });
        }
    };

    /**
     * Registered only on the pre-600 path; it uses the same success, cancel and failure mapping
     * with its own cancel string.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(String outsideorderno, final boolean isSuccess, final String msg, String certNo, String sign) throws RemoteException {
            String singlePayMsg = StringDecoder.decode(new byte[]{}, 43) + outsideorderno
                    + StringDecryptor.decrypt(new byte[]{}, 184) + msg;
            LOG.i(StringDecoder.decode(new byte[]{}, 4), singlePayMsg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final OrderResultInfo info = new OrderResultInfo.Builder().transNo(outsideorderno).build();
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onPaySuccess(info, false);
                    } else if (StringDecryptor.decrypt(new byte[]{}, 134).equals(msg)) {
                        UnionSdkManager.getInstance().onPayCancel(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayFailed(info, msg, false);
                    }
                }
            });
        }
    };


    /**
     * Binds with an explicit action, package and component; BIND_AUTO_CREATE lets the system
     * create the service, and false means the bind could not start.
     */
    private boolean bindService() {
        Intent bindIntent = new Intent(StringDecoder.decode(new byte[]{}, 243));
        bindIntent.setPackage(StringDecoder.decode(new byte[]{}, 149));
        bindIntent.setComponent(new ComponentName(StringDecryptor.decrypt(new byte[]{}, 69),
                StringDecoder.decode(new byte[]{}, 75)));
        boolean bindOk = context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
        return bindOk;
    }

    private void launchServiceApp() {
        try {
            Intent startMain = new Intent();
            startMain.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 132),
                    StringDecoder.decode(new byte[]{}, 140)));
            // NEW_TASK is needed because context may not be an Activity.
            startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startMain);
            // Reached only when startActivity did not throw; a failure is logged and appLaunched
            // stays false.
            appLaunched = true;

        } catch (Exception ex) {
            LOG.e(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 178));
        }
    }

    /**
     * Example from retryCount 0: failed binds raise it to 1 and then 2, each time recursing with
     * no delay; the third failure gives 3, which is not below 3, so both fields reset and the
     * listener gets status 3.
     */
    private void bindWithRetry() {
        if (!appLaunched) {
            launchServiceApp();
        }

        retryCount++;
        boolean bindService = bindService();
        if (bindService) {
            // Cleared on success, so a later run may launch the service app again.
            appLaunched = false;
            retryCount = 0;

        } else if (retryCount < 3) {
            bindWithRetry();

        } else {
            appLaunched = false;
            retryCount = 0;
            if (listener != null) {
                listener.onStatus(3);
            }
        }
    }

    public boolean isServerBefore620() {
        return serverVersion < 620;
    }

    public boolean isServerBefore600() {
        return serverVersion < 600;
    }

    // Services before 600 have no exit page: the game exits at once.
    public boolean shouldExitDirectly() {
        return isServerBefore600();
    }

    @Override
    public void start() {
        // Logging is set up before any of the log calls below.
        LOG.init(LOG.LopPrefix.SDKTOAPK);

        // On vivo devices the service app is not launched, and binding relies on BIND_AUTO_CREATE
        // alone.
        if (Helpers.isVivoMobile()) {
            // do nothing
        } else {
            launchServiceApp();
        }

        // Binds 100 ms later on the main looper. This first attempt does not count toward
        // retryCount, so a start can make up to four bind attempts in total.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isBound = bindService();

                String msg = StringDecryptor.decrypt(new byte[]{}, 196) + getServerVersion()
                        + StringDecryptor.decrypt(new byte[]{}, 130) + isBound;
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 28), msg);

                if (!isBound && retryCount < 3) {
                    bindWithRetry();
                }
            }
        }, 100L);
    }

    /**
     * Stores the new code in the inherited clientCode before registering. Any exception, including
     * one thrown while aidl is still null, is only logged.
     */
    public void registerClient(int clientCode) {
        try {
            this.clientCode = clientCode;
            aidl.registerClient(client, context.getPackageName(), appId, clientCode, 4771);
        } catch (Exception e) {
            String msg = StringDecryptor.decrypt(new byte[]{}, 231) + e;
            LOG.e(StringDecoder.decode(new byte[]{}, 192), msg);
        }
    }

    /**
     * The command is not sent here: it is stored, a bind is started, and onServiceConnected sends
     * it only on the reconnect path.
     */
    public void sendCommand(BaseCommand cmd) {
        String msg = StringDecryptor.decrypt(new byte[]{}, 46) + cmd;
        LOG.i(StringDecoder.decode(new byte[]{}, 1), msg);
        pendingCommand = cmd;
        bindWithRetry();
    }
}
