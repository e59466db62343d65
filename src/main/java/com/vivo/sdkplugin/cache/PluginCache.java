/*
 * Keeps one process-wide registry of PluginInfo records keyed by title, plus a map from a package
 * name to the title of that package's main record. registerPlugins stores records only when the
 * given package equals the attached context's package, so attachContext must run first. findPlugin
 * then resolves a package name to a title and that title to a record. selectAccount repoints the
 * current package's entry to another title that is already cached.
 */
package com.vivo.sdkplugin.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoder;

public class PluginCache {
    /**
     * Created lazily by getInstance; the synchronized method makes concurrent first calls share
     * one instance.
     */
    private static PluginCache instance;

    /**
     * Maps a package name to a title; each value is meant as a key into plugins.
     */
    private HashMap<String, String> pluginKeys = new HashMap<>();

    private HashMap<String, PluginInfo> plugins = new HashMap<>();
    private Context context;
    private String mainPackage;

    private PluginCache() {}

    public static synchronized PluginCache getInstance() {
        if (instance == null) {
            instance = new PluginCache();
        }
        return instance;
    }

    public PluginInfo getPlugin(String key) {
        return this.plugins.get(key);
    }

    public void setMainPackage(String mainPkg) {
        mainPackage = mainPkg;
    }

    public String getMainPackage() {
        return mainPackage;
    }

    /**
     * Only the first context is kept and later calls are ignored; storing the application context
     * keeps no reference to a shorter-lived context.
     */
    public void attachContext(Context mContext) {
        if (this.context != null) {
            return;
        }
        this.context = mContext.getApplicationContext();
    }

    public void registerPlugins(String pkg, PluginInfo mainPlg, PluginInfo secPlg) {
        StringBuilder msgString = new StringBuilder();
        // Dereferences context, so calling this before attachContext throws NullPointerException.
        msgString.append(StringDecoder.decode(new byte[]{}, 164)).append(pkg).append(StringDecoder.decode(new byte[]{}, 108)).append(this.context.getPackageName());
        LOG.i(StringDecoder.decode(new byte[]{}, 115), msgString.toString());
        // Registrations for any other package are dropped.
        if (this.context.getPackageName().equals(pkg)) {
            synchronized (this.plugins) {
                // A record whose title is already present replaces the old one; the optional
                // secPlg is stored but not linked to the package.
                this.plugins.put(mainPlg.getTitle(), mainPlg);
                if (secPlg != null) {
                    this.plugins.put(secPlg.getTitle(), secPlg);
                }
            }
            // The package is linked to the main record's title only.
            this.pluginKeys.put(pkg, mainPlg.getTitle());
        }
    }

    public void removeKey(String key, int type) {
        // Drops only the package-to-title link; the records stay in plugins, so selectAccount can
        // relink them later.
        this.pluginKeys.remove(key);
    }

    public PluginInfo findPlugin(String packageName) {
        if (TextUtils.isEmpty(packageName) || this.pluginKeys.size() <= 0) {
            return null;
        }
        // Two lookups: for example, package "p" maps to title "a", and "a" maps to the record.
        String key = this.pluginKeys.get(packageName);
        if (!TextUtils.isEmpty(key)) {
            return this.plugins.get(key);
        }
        return null;
    }

    /** Makes the package's account the given one of its cached accounts (the one a payment is for). */
    public void selectAccount(String key) {
        // Does nothing unless key is a registered title and a context is attached; for example,
        // with "a" and "b" registered, selectAccount("b") makes findPlugin(host package) return
        // record b.
        if (!TextUtils.isEmpty(key) && this.plugins.containsKey(key) && this.context != null) {
            this.pluginKeys.put(this.context.getPackageName(), key);
        }
    }
}
