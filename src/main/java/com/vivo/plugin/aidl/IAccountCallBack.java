/*
 * Lets the remote service report login outcomes into this process. A subclass of Stub implements
 * the three methods and is handed over as a binder, and onTransact turns each incoming call into
 * one of those methods.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Login results from game-center apps before version 600. */
public interface IAccountCallBack extends IInterface {
    void loginCancel() throws RemoteException;

    void loginResult(String version, String title, String name) throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
        static final int TRANSACTION_loginCancel = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_loginResult = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateCancel = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface return this object to a caller in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_loginCancel:
                    // enforceInterface checks the token the caller wrote, so a call meant for
                    // another interface throws instead of being misread.
                    data.enforceInterface(DESCRIPTOR);
                    loginCancel();
                    break;
                case TRANSACTION_loginResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments from left to right, so the three strings are read
                    // in wire order as version, title and name.
                    loginResult(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_updateCancel:
                    data.enforceInterface(DESCRIPTOR);
                    updateCancel();
                    break;
                default:
                    // Codes this stub does not know go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // Writes the no-exception header that the caller's readException expects.
            reply.writeNoException();
            return true;
        }
    }
}
