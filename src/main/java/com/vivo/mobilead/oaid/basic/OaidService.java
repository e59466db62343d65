/*
 * Client side of a Binder interface with two calls: one returns the OAID string and the other
 * reports whether it is supported. OaidServiceStub.asInterface returns the local object when the
 * binder has one under the descriptor, or else an OaidServiceProxy around the binder. Each proxy
 * call writes the interface token, runs a synchronous transact with its own code, and then either
 * delegates to the static defaultImpl or reads the reply. The codes used here, 1 for getOAID and 3
 * for isSupport, must match the numbering of the remote service.
 */
package com.vivo.mobilead.oaid.basic;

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

public interface OaidService extends IInterface {
    java.lang.String getOAID() throws android.os.RemoteException;

    boolean isSupport() throws android.os.RemoteException;

    abstract class OaidServiceStub extends Binder implements OaidService {

        public static OaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface gives a non-null object only when the binder lives in this
            // process and was attached with this descriptor. The instanceof check keeps an object
            // of another type from being cast.
            IInterface localInterface = binder.queryLocalInterface(StringDecryptor.decrypt(new byte[]{}, 64));
            if (localInterface != null && localInterface instanceof OaidService) {
                return (OaidService) localInterface;
            }
            return new OaidServiceProxy(binder);
        }

        /**
         * Reads the proxy's static defaultImpl. Both proxy methods consult it only after transact
         * reports their code as unhandled.
         */
        public static OaidService getDefaultImpl() {
            return OaidServiceProxy.defaultImpl;
        }

        public static class OaidServiceProxy implements OaidService {

            public static OaidService defaultImpl;
            private IBinder remote;

            public OaidServiceProxy(IBinder iBinder) {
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
                    // A standard AIDL stub checks this token against its own descriptor before it
                    // handles the call, so the string must match the remote's descriptor.
                    obtain.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{}, 98));
                    if (!remote.transact(1, obtain, obtain1, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        return OaidServiceStub.getDefaultImpl().getOAID();
                    }
                    obtain1.readException();
                    return obtain1.readString();
                } finally {
                    obtain1.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupport() throws android.os.RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain1 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{124, 19, 126, 80, 42, 95, 54, 24, 124, 25, 111, 6, 101, 0, 105, 13, 126, 27, 105, 31, 118, 21, 112, 94, 23, 83, 54, 64, 41, 74, 47, 70, 34, 107, 5, 113, 20, 102, 0, 97, 2, 103}, 31));
                    // Code 3, not 2, selects isSupport here. A mismatch with the remote's
                    // numbering would run a different method or none.
                    if (!remote.transact(3, obtain, obtain1, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        return OaidServiceStub.getDefaultImpl().isSupport();
                    }
                    obtain1.readException();
                    // The boolean travels as an int: 0 gives false and any other value gives true,
                    // so a reply of 1 reads as true.
                    return (obtain1.readInt() != 0);
                } finally {
                    // Recycles both parcels whether the call returned, delegated or threw.
                    obtain1.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
