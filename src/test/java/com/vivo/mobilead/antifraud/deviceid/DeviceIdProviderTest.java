package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.HashUtil;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.threading.ThreadManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The anti-fraud id, asked of the server at the setting antifraud_server_url. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.cachedId = null;
        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption("app-1", "key-1", "secret-1", "channel-1"));
    }

    /**
     * The device info is collected, but a request's body is taken in a hidden charset name (""), so nothing is posted
     * and nothing answered: getDeviceId falls back to the hex of the collected info.
     */
    @Test
    public void deviceIdFallsBackToTheCollectedInfo() throws Exception {
        assertEquals("", DeviceIdManager.getInstance().getHashedId());
        JSONObject info = new JSONObject(DeviceIdProvider.getInstance().getDeviceIdInfo());
        assertTrue(info.has("sensors"));
        String id = DeviceIdProvider.getInstance().getDeviceId();
        assertEquals(HashUtil.toHex(DeviceIdCollector.getInstance().collect(0).getBytes()), id);
    }

    /** Before the part is set going (no options), the id is made from an error report instead. */
    @Test
    public void withoutOptionsIdComesFromErrorReport() throws Exception {
        VivoAntiFraud.option = null;
        String id = DeviceIdProvider.getInstance().getDeviceId();
        assertTrue(id.matches("[0-9a-f]+"));
        assertFalse(id.equals(HashUtil.toHex(DeviceIdCollector.getInstance().collect(0).getBytes())));
    }

    /** An id the server gave is kept (under the app key and package) and answered without asking again. */
    @Test
    public void keptIdIsAnsweredLocally() throws Exception {
        DeviceIdManager.getInstance().storeValue("a1b2");
        AtomicReference<String> answered = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        DeviceIdProvider.getInstance().requestDeviceId(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                answered.set(deviceId);
                done.countDown();
            }

            @Override
            public void onError(int errorCode) {
                done.countDown();
            }
        }, false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("a1b2", answered.get());
        assertEquals("a1b2", DeviceIdProvider.getInstance().getDeviceId());
    }

    @Test
    public void aThreadTheManagerDidNotStartHasNoType() throws Exception {
        assertEquals(3, ThreadManager.getInstance().currentThreadType()); // the main thread
        AtomicInteger type = new AtomicInteger(-1);
        Thread thread = new Thread(() -> type.set(ThreadManager.getInstance().currentThreadType()));
        thread.start();
        thread.join();
        assertEquals(0, type.get());
    }
}
