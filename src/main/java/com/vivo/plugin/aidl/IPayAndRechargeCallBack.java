/*
 * Receives payment and recharge outcomes from the remote service. Both methods use the same parcel
 * layout, so onTransact reads the fields once and then picks the method by code.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Payment and recharge results from game-center apps before version 600. */
public interface IPayAndRechargeCallBack extends IInterface {
    void rechargeResult(String transNo, boolean isSuccess, String msg, String rvi, String sig) throws RemoteException;

    void payResult(String outsideorderno, boolean isSuccess, String msg, String rvi, String sig) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";
        static final int TRANSACTION_rechargeResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code goes to Binder's default handling, before the token check.
            if (code != TRANSACTION_rechargeResult && code != TRANSACTION_payResult) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String orderNo = data.readString();
            // The boolean arrives as an int, and any non-zero value means success.
            boolean isSuccess = data.readInt() != 0;
            String msg = data.readString();
            String rvi = data.readString();
            String sig = data.readString();
            // Both codes read the same five fields in the same order: order number, success flag,
            // msg, rvi and sig.
            if (code == TRANSACTION_rechargeResult) {
                rechargeResult(orderNo, isSuccess, msg, rvi, sig);
            } else {
                payResult(orderNo, isSuccess, msg, rvi, sig);
            }
            reply.writeNoException();
            return true;
        }
    }
}
