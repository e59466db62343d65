/*
 * Describes the binder interface of a remote service and gives callers a client for it.
 * Stub.asInterface turns an IBinder into an ExecuteServiceAIDL. Proxy turns each method into one
 * synchronous transaction: the interface token, then the arguments in a fixed order, then a reply
 * that is checked for a remote exception. Callbacks are passed as binders, which lets the service
 * call back into this process through the callback stubs.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The game-center app's bound service: client registration and commands. */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String appId, int clientCode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String packageName, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        /**
         * Written first in every call and checked by the receiving side, so it must match the
         * service's descriptor exactly.
         */
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        /**
         * The codes count up from FIRST_CALL_TRANSACTION in declaration order. Both ends must
         * agree on them, so reordering the methods breaks the calls.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public static ExecuteServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A null binder gives null. A binder from this process returns its local object
            // directly, with no marshalling; a binder from another process gets a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : new Proxy(obj);
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flag 0 makes the call synchronous, so transact waits for the remote reply.
             * readException rethrows any exception the service reported. The data parcel is
             * recycled in finally, while the reply goes back to the caller, who recycles it.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * A null callback is written as a null binder instead of causing a failure.
             */
            private static IBinder binderOf(IInterface callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                         int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                // The write order here is the wire layout, and the service reads the arguments in
                // this same order.
                Parcel data = start();
                data.writeString(packageName);
                data.writeStrongBinder(binderOf(accountCallBack));
                data.writeStrongBinder(binderOf(payCallBack));
                data.writeInt(orientation);
                data.writeStrongBinder(binderOf(singlePayCallBack));
                // The reply has no content, so it is recycled right away.
                call(TRANSACTION_registerCallBack, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String packageName, String appId, int clientCode, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(binderOf(client));
                data.writeString(packageName);
                data.writeString(appId);
                data.writeInt(clientCode);
                data.writeInt(sdkVersion);
                call(TRANSACTION_registerClient, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(token);
                data.writeString(packageName);
                call(TRANSACTION_registerProcessDeath, data).recycle();
            }

            @Override
            public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeInt(commandKey);
                data.writeString(jsonArg);
                data.writeString(packageName);
                data.writeInt(sdkVersion);
                call(TRANSACTION_doCommand, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String ability, String packageName, String extra) throws RemoteException {
                Parcel data = start();
                data.writeString(ability);
                data.writeString(packageName);
                data.writeString(extra);
                Parcel reply = call(TRANSACTION_checkApkAbility, data);
                // The boolean comes back as an int, and any non-zero value counts as true.
                boolean able = reply.readInt() != 0;
                reply.recycle();
                return able;
            }
        }
    }
}
