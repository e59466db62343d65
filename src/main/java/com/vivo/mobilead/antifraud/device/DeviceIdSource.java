/*
 * Base of the device-id sources. Subclasses supply fetchId, and fetchIdWithTimeout runs it on its
 * own thread so that a slow source cannot block the caller for longer than the timeout.
 */
package com.vivo.mobilead.antifraud.device;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.Callable;

/** A source of the device's id (OAID) on one maker's devices. */
public abstract class DeviceIdSource {

    public abstract String fetchId();

    /** fetchId in its own thread; "" when it fails or takes longer than timeoutMs. */
    public String fetchIdWithTimeout(long timeoutMs) {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return fetchId();
            }
        });
        Thread thread = new Thread(task, "device-id-source");
        // A daemon thread does not keep the process alive if fetchId never returns.
        thread.setDaemon(true);
        thread.start();
        try {
            // Blocks for at most timeoutMs. With 500, a fetchId taking 2 seconds yields "" after
            // 500 ms. An exception thrown by fetchId arrives here as an ExecutionException and
            // also yields "".
            String id = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Interrupting only asks the worker to stop; a fetchId that ignores interrupts keeps
            // running in the background.
            thread.interrupt();
            return "";
        }
    }
}
