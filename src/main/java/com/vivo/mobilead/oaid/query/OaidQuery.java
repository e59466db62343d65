/*
 * Client side of a Binder interface that reports whether an OAID is supported and returns the OAID
 * string. OaidQueryStub.asInterface returns the in-process OaidQuery when the binder holds one
 * under the descriptor, or else wraps the binder in OaidQueryProxy. Each proxy method sends a
 * synchronous transaction carrying the interface token and its own code, 2 for isSupported and 1
 * for getOaid. It then reads an exception marker and the result from the reply, or hands the call
 * to the static defaultImpl when the remote leaves the code unhandled.
 */
package com.vivo.mobilead.oaid.query;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Binder interface of a remote service that reports the OAID and whether it is supported.
 */

public interface OaidQuery extends IInterface {
    boolean isSupported() throws android.os.RemoteException;

    java.lang.String getOaid() throws android.os.RemoteException;

    abstract class OaidQueryStub extends Binder implements OaidQuery {

        /**
         * Callers get null back for a null binder and must check for it.
         */
        public static OaidQuery asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local object is returned only if it also implements OaidQuery; any other binder is
            // reached through the proxy.
            IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 216));
            if (localInterface != null && localInterface instanceof OaidQuery) {
                return (OaidQuery) localInterface;
            }
            return new OaidQueryProxy(binder);
        }

        public static OaidQuery getDefaultImpl() {
            // Returns the static fallback that both proxy methods use when transact returns false.
            return OaidQueryProxy.defaultImpl;
        }

        public static class OaidQueryProxy implements OaidQuery {

            public static OaidQuery defaultImpl;
            private IBinder remote;

            public OaidQueryProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupported() throws android.os.RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain1 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{86, 106, 108, 85, 101, 103, 57, 103, 66, 71, 48, 101, 77, 70, 56, 118, 83, 105, 82, 65, 74, 86, 77, 54, 87, 84, 119, 83, 99, 120, 112, 43, 69, 106, 120, 122, 65, 50, 89, 73, 84, 67, 108, 102, 78, 108, 85, 119, 101, 82, 49, 52, 70, 109, 73, 76, 98, 81, 82, 104, 69, 48, 65, 108, 86, 121, 70, 73, 75, 48, 52, 61, 10}, 53));
                    // Code 2 must match the remote's numbering for isSupported. The fallback runs
                    // only when transact returns false and defaultImpl is non-null.
                    if (!remote.transact(2, obtain, obtain1, 0) && OaidQueryStub.getDefaultImpl() != null) {
                        return OaidQueryStub.getDefaultImpl().isSupported();
                    }
                    obtain1.readException();
                    // The reply carries the flag as an int: 0 means false and any other value
                    // means true.
                    return (obtain1.readInt() != 0);
                } finally {
                    obtain1.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public java.lang.String getOaid() throws android.os.RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain1 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{}, 150));
                    // Code 1 selects getOaid. If transact fails with no defaultImpl set, the reply
                    // is still read below.
                    if (!remote.transact(1, obtain, obtain1, 0) && OaidQueryStub.getDefaultImpl() != null) {
                        return OaidQueryStub.getDefaultImpl().getOaid();
                    }
                    // Any exception the remote recorded is rethrown here, before the string is
                    // read.
                    obtain1.readException();
                    return obtain1.readString();
                } finally {
                    // Both parcels are released on every exit path and are not reused by later
                    // calls.
                    obtain1.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
