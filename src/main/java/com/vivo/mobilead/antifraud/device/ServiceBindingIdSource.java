/*
 * Gets the identifier from a bound service through a raw Binder transaction. fetchId binds with an
 * explicit intent and then blocks on a one-slot queue until the connection callback puts the
 * service's binder there. It then sends transaction code 3 with an interface token, reads back a
 * string and unbinds. The queue is the only state shared between the callback and fetchId.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class ServiceBindingIdSource extends DeviceIdSource {
    /**
     * Capacity is one, so put blocks while an earlier binder is still waiting to be taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Hands the binder to the thread blocked in fetchId.
                ServiceBindingIdSource.getBinderQueue(ServiceBindingIdSource.this).put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };
    private final Context context;

    public ServiceBindingIdSource(Context context) {
        this.context = context;
    }

    /**
     * Static accessor through which the anonymous connection reaches the queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceBindingIdSource source) {
        return source.binderQueue;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setClassName(
                StringDecryptor.decrypt(new byte[]{}, 154),
                StringDecoder.decrypt(new byte[]{}, 75)
        );
        intent.setAction(StringDecryptor.decrypt(new byte[]{}, 119));

        String pkgName = this.context.getPackageName();
        intent.putExtra(StringDecoder.decrypt(new byte[]{}, 87), pkgName);

        // When binding is refused no callback will arrive, so returning here keeps take below from
        // blocking forever.
        if (!this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }

        try {
            // Blocks until the service connection delivers its binder
            IBinder binder = this.binderQueue.take();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result;

            try {
                data.writeInterfaceToken(StringDecoder.decrypt(new byte[]{}, 246));
                binder.transact(3, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply, which
                // sends control to the catch below and yields "".
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                data.recycle();
                reply.recycle();
                // Recycling and unbinding run on this failure path and on the success path below,
                // so the connection is released once the transaction finishes either way.
                this.context.unbindService(this.connection);
                return "";
            }
            data.recycle();
            reply.recycle();
            this.context.unbindService(this.connection);
            return result;
        } catch (Exception e) {
            return "";
        }
    }
}
