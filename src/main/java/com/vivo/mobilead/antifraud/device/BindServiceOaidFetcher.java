/*
 * Obtains an identifier string by binding to a remote service, waiting for its binder and sending
 * it one raw transaction. The connection callback created in the constructor passes the binder to
 * fetchId through a one-slot queue, so fetchId blocks after a successful bindService until that
 * callback runs. Errors are swallowed and leave the result as the empty string.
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

/**
 * Reads an identifier by binding to a remote service and calling it over its binder.
 */
public final class BindServiceOaidFetcher extends OaidFetcher  {
    private Context context;
    private ServiceConnection serviceConnection;

    public BindServiceOaidFetcher(Context mContext){

        context = mContext;
        // Only onServiceConnected does work: it hands the binder to the thread waiting in fetchId.
        // A disconnect is ignored.
        serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // put blocks while the queue's single slot is full, for example if a binder
                    // from an earlier connection was never taken.
                    binderQueue.put(service);
                } catch (Exception e) {
                }
            }
            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Capacity 1, so the queue holds at most one binder between the callback and fetchId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);


    @Override
    public final String fetchId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt2(new byte[]{}, 101));
        intent.setComponent(
                new ComponentName(
                        StringDecoder.decode(new byte[]{}, 88),
                        StringDecoder.decode(new byte[]{}, 79)));


        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 54));
                    // Flags 0 make this a synchronous call, so the reply is filled before transact
                    // returns.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply. The catch below
                    // then leaves id empty.
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(serviceConnection);
                } catch (Throwable localThrowable) {
                }
                // These calls sit outside the inner try, so both parcels are recycled whether or
                // not the transaction failed.
                data.recycle();
                reply.recycle();
            } catch (Exception localException) {
            }
        }

        return id;
    }



}
