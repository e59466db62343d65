/*
 * A singleton that sends commands out and dispatches commands coming in. Outgoing commands go
 * through the AIDL of the current session when it is a ServiceConnector that has one; otherwise
 * they are handed to that connector to send later. Incoming commands are looked up by key in a
 * registry filled in the constructor. Each one gets a fresh Callback instance, is parsed on the
 * calling thread and runs on the main thread. init and onInvokerChanged set the shared context and
 * session, and should come before traffic starts.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.StatusCallback;
import com.vivo.unionsdk.connection.ServiceConnector;
import com.vivo.unionsdk.connection.Session;
import com.vivo.unionsdk.utils.LOG;

/**
 * This SDK's end of the command channel to the game-center app: sends commands through the current session's
 * service and runs the commands that come back (by their key) on the main thread.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Created eagerly, so the registry is complete before any command can arrive.
     */
    private static final CommandClient INSTANCE = new CommandClient();
    /**
     * Stores classes, not instances: each message gets a new Callback, so parameters never carry
     * over between messages, since BaseCommand only ever adds to its map.
     */
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<>();
    /**
     * Bound to the main looper, so doExec runs on the main thread whichever binder or worker
     * thread delivered the command.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the application context, because this singleton lives for the whole process.
     */
    private Context context;
    /**
     * Replaced whole by onInvokerChanged; only a ServiceConnector session can yield a service.
     */
    private Session invoker;

    private CommandClient() {
        register(StatusCallback.class, 50202);
        register(PayCallback.class, 50203);
        register(LoginResultCallback.class, LoginResultCallback.KEY);
        register(PayResultCallback.class, PayResultCallback.KEY);
        register(SignPayResultCallback.class, SignPayResultCallback.KEY);
        register(ExitResultCallback.class, ExitResultCallback.KEY);
        register(RealNameResultCallback.class, RealNameResultCallback.KEY);
        register(CommunityResultCallback.class, CommunityResultCallback.KEY);
        register(VibrateStatusResultCallback.class, VibrateStatusResultCallback.KEY);
        register(UnionCommandResultCallback.class, UnionCommandResultCallback.KEY);
        register(OrderResultCallback.class, OrderResultCallback.KEY);
        register(SecretaryStateCallback.class, SecretaryStateCallback.KEY);
        register(SecretaryEventCallback.class, SecretaryEventCallback.KEY);
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    /**
     * SparseArray.put replaces an earlier class registered under the same key.
     */
    private void register(Class<? extends Callback> callbackClass, int key) {
        callbacks.put(key, callbackClass);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(Session session) {
        this.invoker = session;
    }

    /**
     * Null when there is no session, when it is not a ServiceConnector, or when the connector has
     * no AIDL yet.
     */
    private ExecuteServiceAIDL getService() {
        return invoker instanceof ServiceConnector ? ((ServiceConnector) invoker).getAidl() : null;
    }

    /**
     * A null command is dropped without a log.
     */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = getService();
        try {
            if (service != null) {
                // Sends the command's key and JSON parameters along with the caller's package
                // name.
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
                return;
            }
        } catch (RemoteException e) {
            LOG.e(TAG, "send failed: " + command, e);
        }
        // Reached when there is no service or the remote call threw; in both cases a
        // ServiceConnector gets the command, and any other session only logs.
        if (invoker instanceof ServiceConnector) {
            // The service is gone: bind again, the command goes out once connected.
            ((ServiceConnector) invoker).sendCommand(command);
        } else {
            LOG.w(TAG, "no session for " + command);
        }
    }

    /**
     * Returns false when there is no service or the remote call fails; before init, a null package
     * name is passed.
     */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        try {
            return service != null && service.checkApkAbility(ability, context != null ? context.getPackageName() : null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * An unknown opType is logged and ignored. A known one is instantiated and parsed here. Only
     * then is it posted, so a parse failure is logged and no doExec runs.
     */
    public void onReceiveServerCommand(int opType, String json, final boolean fromServer) {
        Class<? extends Callback> callbackClass = callbacks.get(opType);
        if (callbackClass == null) {
            LOG.w(TAG, "unknown command " + opType);
            return;
        }
        try {
            // Reflection needs a public no-argument constructor; a failure here lands in the catch
            // below.
            final Callback callback = callbackClass.newInstance();
            callback.setJsonArg(json);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // fromServer is handed to doExec as its hasPermission argument.
                    callback.doExec(context, fromServer);
                }
            });
        } catch (Exception e) {
            LOG.e(TAG, "bad command " + opType, e);
        }
    }
}
