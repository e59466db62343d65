/*
 * Looks up a one-String-argument method on a class loaded through Context's class loader and calls
 * it for a fixed list of four keys. Only non-empty results are collected into the returned map.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import com.vivo.mobilead.antifraud.codec.TextCodec;

/**
 * 通过反射读取若干键对应的值.
 */
public final class ReflectiveValueReader {

    /**
     * 通过反射调用目标类的静态查询方法，读取若干键对应的值.
     * @return 键与非空值组成的 Map
     */
    public static HashMap<String, String> readValues() {
        HashMap<String, String> values = new HashMap<>();
        try {
            // 加载目标类
            Class<?> targetClass = Context.class.getClassLoader().loadClass(TextCodec.decodeText(StringDecryptor.decrypt2(new byte[]{}, 157)));
            Class<?>[] paramTypes = {String.class};
            Method lookupMethod = targetClass.getMethod(TextCodec.decodeText(StringDecryptor.decrypt2(new byte[]{}, 209)), paramTypes);
            lookupMethod.setAccessible(true);

            // 要读取的键列表
            List<String> keys = new ArrayList<>();
            keys.add(TextCodec.decodeText(StringDecoder.decode(new byte[]{}, 142)));
            keys.add(TextCodec.decodeText(StringDecryptor.decrypt2(new byte[]{}, 191)));
            keys.add(TextCodec.decodeText(StringDecryptor.decrypt2(new byte[]{}, 142)));
            keys.add(TextCodec.decodeText(StringDecoder.decode(new byte[]{}, 162)));

            // 读取非空值
            for (String key : keys) {
                // The class object is passed as the receiver. Any exception from invoke ends the
                // loop, and the returned map holds only the keys read before it.
                String value = (String) lookupMethod.invoke(targetClass, key);
                if (value != null && !value.isEmpty()) {
                    values.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        return values;
    }
}
