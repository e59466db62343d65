/*
 * Parses the app's own installed archive with a parser class loaded by reflection and fills a
 * ComponentRegistry with what it finds. parsePackage first looks up the app's ApplicationInfo. It
 * then builds the parser with the constructor and parse signature that suit the running API level,
 * parses sourceDir, and reads fields of the parsed package object: two activity-style lists, a
 * service list, a name list and a metadata Bundle. The helpers find each field or method by name
 * on the object's runtime class and make it accessible. Any lookup, cast or parse error is logged
 * and turns the whole result into null rather than a partial registry.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PackageInfoLoader {
    /**
     * Returns null when the package cannot be found or any later step throws, so callers must
     * handle null.
     */
    public static ComponentRegistry parsePackage(Context context) {
        ApplicationInfo applicationInfo;
        try {
            // Flags 0 asks for the basic ApplicationInfo; its sourceDir is the archive path parsed
            // below.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ComponentRegistry register = new ComponentRegistry();
            // Before API 21 the parser takes the archive path in its constructor and a four-argument parse method
            boolean legacyVersion = Build.VERSION.SDK_INT < 21;
            // With both argument arrays null, instantiateClass uses the no-argument constructor,
            // so on API 21 and later the parser is built without the path.
            Object packageParser = instantiateClass(StringDecoder.decode(new byte[]{}, 138), legacyVersion ? new Class[]{String.class} : null, legacyVersion ? new Object[]{applicationInfo.sourceDir} : null);
            // Each lookup needs the exact parameter list. A mismatch throws NoSuchMethodException,
            // which sends control to the catch and yields null.
            Method parseMethod = legacyVersion ? findDeclaredMethod(packageParser, StringDecryptor.decrypt2(new byte[]{}, 56), File.class, String.class, DisplayMetrics.class, Integer.TYPE) : findDeclaredMethod(packageParser, StringDecryptor.decrypt2(new byte[]{}, 236), File.class, Integer.TYPE);
            // The metrics object is passed only on the legacy path; setToDefaults fills it with
            // default values.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // Both branches parse the file at sourceDir. The result is used only through the field
            // lookups below.
            Object pkg = legacyVersion ? parseMethod.invoke(packageParser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, metrics, 0) : parseMethod.invoke(packageParser, new File(applicationInfo.sourceDir), 0);
            // The first list goes through addActivities with false and lands in addEntry; the
            // second is passed true and lands in addComponent.
            addActivities(register, findDeclaredField(pkg, StringDecoder.decode(new byte[]{}, 15)).get(pkg), false);
            addActivities(register, findDeclaredField(pkg, StringDecoder.decode(new byte[]{}, 13)).get(pkg), true);
            addServices(register, findDeclaredField(pkg, StringDecryptor.decrypt2(new byte[]{}, 91)).get(pkg));
            // The cast is unchecked, and addNames treats each element as a String.
            addNames(register, (ArrayList) findDeclaredField(pkg, StringDecoder.decode(new byte[]{}, 62)).get(pkg));
            addBundle(register, (Bundle) findDeclaredField(pkg, StringDecryptor.decrypt2(new byte[]{}, 54)).get(pkg));
            return register;
        } catch (Exception e2) {
            // This catch also covers exceptions wrapped by invoke and ClassCastException from the
            // casts above, so each of them yields null.
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 103), e2);
            return null;
        }
    }

    /**
     * Unlike findDeclaredField, getField sees only public fields, but it includes those inherited
     * from superclasses.
     */
    private static Field getPublicField(Object classInstance, String fieldName) throws NoSuchFieldException {
        Field field = classInstance.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each element is a wrapper object. One declared field on it yields an ActivityInfo that
     * supplies the name and theme, and one public field yields a list of IntentFilters that are
     * copied into a new ComponentInfo. A null list adds nothing.
     */
    private static void addActivities(ComponentRegistry register, Object activities, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> activityArray = (ArrayList) activities;
        if (activityArray != null) {
            // An element that lacks either field throws NoSuchFieldException, which aborts the
            // whole parse in parsePackage.
            for (Object activity : activityArray) {
                ActivityInfo info = (ActivityInfo) findDeclaredField(activity, StringDecoder.decode(new byte[]{}, 114)).get(activity);
                ComponentInfo component = new ComponentInfo(info.name);
                component.setTheme(info.theme);
                ArrayList<IntentFilter> field = (ArrayList) getPublicField(activity, StringDecoder.decode(new byte[]{}, 141)).get(activity);
                if (field != null) {
                    for (IntentFilter filter : field) {
                        component.addIntentFilter(filter);
                    }
                }
                // The Boolean is unboxed here; parsePackage only ever passes the literals true and
                // false.
                if (isReceiver.booleanValue()) {
                    register.addComponent(component);
                } else {
                    register.addEntry(component);
                }
            }
        }
    }

    /**
     * Each service keeps only its class name, as a plain ManifestEntry with no theme or filters,
     * and is registered through addComponent. A null list adds nothing.
     */
    private static void addServices(ComponentRegistry register, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> serviceArray = (ArrayList) services;
        if (serviceArray != null) {
            for (Object srv : serviceArray) {
                register.addComponent(new ManifestEntry(((ServiceInfo) findDeclaredField(srv, StringDecoder.decode(new byte[]{}, 122)).get(srv)).name));
            }
        }
    }

    /**
     * Each name becomes a bare ManifestEntry registered through addEntry.
     */
    private static void addNames(ComponentRegistry register, ArrayList<String> names) {
        if (names != null) {
            for (String name : names) {
                register.addEntry(new ManifestEntry(name));
            }
        }
    }

    /**
     * A null Bundle leaves the registry's metadata untouched.
     */
    private static void addBundle(ComponentRegistry register, Bundle meta) {
        if (meta != null) {
            register.setMetaData(meta);
        }
    }

    /**
     * A null argClasses selects the no-argument constructor, and a null constructorArgs passes no
     * arguments. parsePackage always passes both null or both set.
     */
    private static Object instantiateClass(String className, Class<?>[] argClasses, Object[] constructorArgs) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = argClasses == null ? clazz.getDeclaredConstructor(new Class[0]) : clazz.getDeclaredConstructor(argClasses);
        if (constructorArgs == null) {
            return constructor.newInstance(new Object[0]);
        }
        return constructor.newInstance(constructorArgs);
    }

    /**
     * getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
     * ones; setAccessible lets non-public ones be invoked.
     */
    private static Method findDeclaredMethod(Object classInstance, String methodName, Class<?>... argClasses) throws NoSuchMethodException {
        Class<?> cls = classInstance.getClass();
        Method method = cls.getDeclaredMethod(methodName, argClasses);
        method.setAccessible(true);
        return method;
    }

    /**
     * Looks up a field declared directly on the runtime class, private ones included, and makes it
     * readable.
     */
    private static Field findDeclaredField(Object classInstance, String fieldName) throws NoSuchFieldException {
        Class<?> cls = classInstance.getClass();
        Field field = cls.getDeclaredField(fieldName);
        if (field == null) {
            field = classInstance.getClass().getField(fieldName);
        }
        field.setAccessible(true);
        return field;
    }
}
