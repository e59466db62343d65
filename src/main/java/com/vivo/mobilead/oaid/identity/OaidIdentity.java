/*
 * Client side of a Binder interface that offers an OAID string and a support flag. It has the same
 * structure as the other OAID interfaces but its own descriptor and codes: getOAID sends code 3
 * and isSupport sends code 1. asInterface picks the in-process object when one is registered under
 * the descriptor and otherwise wraps the binder in OaidIdentityProxy. Each proxy method writes the
 * interface token, calls transact synchronously, and then either falls back to the static
 * defaultImpl or reads the reply.
 */
package com.vivo.mobilead.oaid.identity;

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

public interface OaidIdentity extends IInterface {
    /**
     * 获取OAID
     */
    java.lang.String getOAID() throws RemoteException;

    boolean isSupport() throws android.os.RemoteException;

    abstract class OaidIdentityStub extends Binder implements OaidIdentity {

        /**
         * A null binder yields null rather than a proxy around nothing.
         */
        public static OaidIdentity asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(StringDecryptor.decrypt(new byte[]{}, 40));
            if (localInterface != null && localInterface instanceof OaidIdentity) {
                return (OaidIdentity) localInterface;
            }
            return new OaidIdentityProxy(binder);
        }

        /**
         * Exposes the proxy's static defaultImpl, which each proxy method consults only after
         * transact returns false.
         */
        public static OaidIdentity getDefaultImpl() {
            return OaidIdentityProxy.defaultImpl;
        }

        public static class OaidIdentityProxy implements OaidIdentity {

            public static OaidIdentity defaultImpl;
            private IBinder remote;

            public OaidIdentityProxy(IBinder iBinder) {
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
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 192));
                    // Flags 0 make the call block until the remote replies. If transact returns
                    // false and no defaultImpl is set, execution still goes on to read the reply
                    // parcel.
                    if (!remote.transact(3, obtain, obtain1, 0) && OaidIdentityStub.getDefaultImpl() != null) {
                        return OaidIdentityStub.getDefaultImpl().getOAID();
                    }
                    obtain1.readException();
                    // readString gives null if the remote wrote a null string, so callers must
                    // handle a null OAID.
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
                    obtain.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{74, 107, 107, 107, 67, 109, 115, 89, 98, 82, 52, 119, 88, 83, 53, 80, 89, 84, 74, 72, 78, 48, 99, 114, 84, 105, 78, 71, 75, 70, 119, 57, 84, 122, 90, 121, 79, 51, 57, 82, 71, 70, 119, 49, 85, 82, 66, 53, 72, 88, 69, 52, 86, 105, 74, 72, 78, 86, 77, 121, 85, 84, 81, 61, 10}, 69));
                    // Code 1 selects isSupport here, the reverse of OaidService, where code 1
                    // selects getOAID. Each interface's codes must follow its own remote.
                    if (!remote.transact(1, obtain, obtain1, 0) && OaidIdentityStub.getDefaultImpl() != null) {
                        return OaidIdentityStub.getDefaultImpl().isSupport();
                    }
                    obtain1.readException();
                    // A nonzero int in the reply means supported; for example 0 gives false.
                    return (obtain1.readInt() != 0);
                } finally {
                    // Recycling in finally returns both parcels to the pool even when
                    // readException throws.
                    obtain1.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
