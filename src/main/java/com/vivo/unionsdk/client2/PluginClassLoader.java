/*
 * A DexClassLoader that can send lookups to a second loader. When a fallback is set, names with
 * one fixed prefix go straight to it. All other names go through normal DexClassLoader delegation
 * first, and on failure the miss is logged and the lookup is retried on the fallback loader.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import protect.strings.runtime.cipher.impl.KeyedStringDecoder;
import app.crypto.StringDecoder;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // An empty or null name skips the prefix check and takes the normal path.
        if (fallbackLoader != null && !TextUtils.isEmpty(name) && name.startsWith(KeyedStringDecoder.decode(new byte[]{}, 245))) {
            return fallbackLoader.loadClass(name);
        }

        try {
            return super.loadClass(name, resolve);
        } catch (Throwable tr) {

            String msg = StringDecoder.decode(new byte[]{}, 146) + name;
            LOG.d(StringDecoder.decode(new byte[]{}, 167), msg);
            return fallbackLoader.loadClass(name);
        }
    }
}
