package com.sdk.registry;

import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.sdk.core.CoreServiceImpl;
import app.sdk.service.registry.api.core.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    /** The map is built when the class loads; its accessor o0o0oO is native and ends in UnsatisfiedLinkError. */
    @Test
    public void coreServiceIsRegisteredAtIndexZero() throws Exception {
        Field field = ServiceRegistry.class.getDeclaredField("services");
        field.setAccessible(true);
        HashMap<Class, SparseArray<Object>> services = (HashMap<Class, SparseArray<Object>>) field.get(null);

        assertTrue(services.get(CoreService.class).get(0) instanceof CoreServiceImpl);
        try {
            new ServiceRegistry().o0o0oO();
            throw new AssertionError("o0o0oO has a body");
        } catch (UnsatisfiedLinkError expected) {
            // the packer's native body is not here
        }
    }
}
