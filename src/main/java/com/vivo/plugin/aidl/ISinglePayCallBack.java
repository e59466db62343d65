/*
 * Receives single-payment outcomes: onTransact in Stub reads the five fields of a payment call and
 * passes them to payResult.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Single-payment results from game-center apps before version 600. */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String outsideorderno, boolean isSuccess, String msg, String certNo, String sign) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_payResult) {
                data.enforceInterface(DESCRIPTOR);
                // Arguments are evaluated from left to right, so the reads follow wire order:
                // outsideorderno, then the success flag as an int where non-zero means true, then
                // msg, certNo and sign.
                payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                // Writes the header that the caller's readException expects.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
