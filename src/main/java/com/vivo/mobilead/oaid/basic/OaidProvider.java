/*
 * Client side of a Binder interface with one call that returns the OAID string. asInterface turns
 * an IBinder into an OaidProvider: it returns the in-process object when the binder has one
 * registered under the descriptor, and otherwise wraps the binder in OaidProviderProxy. The proxy
 * writes each call into a Parcel, sends it synchronously with transact, and reads the reply. When
 * the remote does not handle the call, the proxy delegates to the static defaultImpl if one is
 * set.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecryptor;

/**
 * Binder interface of a remote service that reports the OAID.
 */

public interface OaidProvider extends IInterface {
    java.lang.String getOAID() throws android.os.RemoteException;

    abstract class OaidProviderStub extends Binder implements OaidProvider {

        /**
         * Returns null for a null binder, so callers must check the result before using it.
         */
        public static OaidProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(StringDecryptor.decrypt(new byte[]{}, 87));
            if (localInterface != null && localInterface instanceof OaidProvider) {
                return (OaidProvider) localInterface;
            }
            return new OaidProviderProxy(binder);
        }

        public static OaidProvider getDefaultImpl() {
            return OaidProviderProxy.defaultImpl;
        }

        public static class OaidProviderProxy implements OaidProvider {

            public static OaidProvider defaultImpl;
            private IBinder remote;

            public OaidProviderProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public java.lang.String getOAID() throws android.os.RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain1 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{}, 152));
                    // transact returns false when the remote does not handle code 1. Only then,
                    // and only if defaultImpl is non-null, is the call delegated; otherwise
                    // control falls through to reading the reply.
                    if (!remote.transact(1, obtain, obtain1, 0) && OaidProviderStub.getDefaultImpl() != null) {
                        return OaidProviderStub.getDefaultImpl().getOAID();
                    }
                    // Rethrows any exception the remote wrote into the reply, before the string is
                    // read.
                    obtain1.readException();
                    return obtain1.readString();
                } finally {
                    // Both parcels return to the pool on every path, including a thrown exception,
                    // and must not be touched afterwards.
                    obtain1.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
