/*
 * Gets the identifier by loading a class by name at runtime, creating it through its no-argument
 * constructor and invoking a named method that takes a Context. Any failure, including a missing
 * class or method, yields the empty string.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import app.crypto.StringDecoder;

public final class ReflectiveIdSource extends DeviceIdSource {
    private Context context;

    public ReflectiveIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decrypt(new byte[]{}, 228));
            Object obj = clazz.newInstance();
            return (String) clazz.getMethod(StringDecoder.decrypt(new byte[]{}, 133), Context.class).invoke(obj, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
