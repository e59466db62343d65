/*
 * Reads static fields of a class whose name is decoded at run time. It returns a map from
 * lower-cased field name to string value, keeping only names found in a decoded filter text. With
 * extended set, it also stores one named field under a separately decoded key and uses a different
 * filter text.
 */
package com.vivo.mobilead.antifraud.cell;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.crypto.StringDecoder;
import com.vivo.mobilead.antifraud.codec.ReflectUtil;
import com.vivo.mobilead.antifraud.codec.TextCodec;

public final class ReflectFieldReader {

    public static HashMap<String, String> getFieldValues(boolean extended) {
        HashMap<String, String> answer = new HashMap<String, String>();

        try {

            String className = TextCodec.decodeText(StringDecoder.decode(new byte[]{}, 88));

            Field[] fields = ReflectUtil.getFields(className);

            if (extended) {
                try {
                    Object value = ReflectUtil.readField(className, TextCodec.decodeText(StringDecoder.decode(new byte[]{}, 227)));
                    if (value != null) {
                        String key = TextCodec.decodeText(StringDecoder.decode(new byte[]{}, 22));
                        answer.put(key, value.toString());
                    }
                } catch (Throwable ignored) {
                }
            }

            // Only fields whose lower-cased name occurs in this text are collected.
            String filters = TextCodec.decodeText(extended ? StringDecoder.decode(new byte[]{}, 18) : StringDecoder.decode(new byte[]{}, 76));

            for (Field field : fields) {
                field.setAccessible(true);

                String field_name = field.getName().toLowerCase();


                // Matching is by substring, so a field named id is kept whenever the filter text
                // contains id anywhere, even inside a longer word.
                if (filters.contains(field_name)) {
                    // Passing null to get reads a static value. Any exception here, including one
                    // from toString on a null value, leaves the loop through the outer catch, and
                    // the map keeps only the entries added so far.
                    answer.put(field_name, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }

        return answer;
    }
}
