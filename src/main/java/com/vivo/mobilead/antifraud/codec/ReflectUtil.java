/*
 * Looks up a class by name and returns either its declared fields or the value of one of its
 * static fields.
 */
package com.vivo.mobilead.antifraud.codec;

import java.lang.reflect.Field;

/** Reads a class's fields by name. */
public final class ReflectUtil {

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    /** The value of a static field. */
    public static Object readField(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // Passing null as the instance only works for a static field; an instance field makes
        // Field.get throw a NullPointerException.
        return field.get(null);
    }
}
