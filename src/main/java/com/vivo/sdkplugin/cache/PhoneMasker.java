/*
 * Masks a phone string for display in one of three ways, chosen by ValueChecks. A separated form
 * is masked in its first segment, a fixed-layout form keeps its first three characters and
 * everything from index 7 on, and any other string keeps a short prefix and its last character.
 * Null or empty input gives an empty string.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import com.vivo.sdkplugin.cache.util.ValueChecks;

public class PhoneMasker {


    public static String maskPhone(String phone) {
        String phoneMasked;
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // 带分隔符的格式：拆分后对第一段打码，保留其余部分
        if (ValueChecks.isValidFormat(phone)) {
            String[] segments = phone.split(StringDecoder.decode(new byte[]{9}, 73));
            // A first segment of three characters or fewer returns the whole input unmasked.
            if (segments[0].length() <= 3) {
                return phone;
            }
            // The kept prefix is the length minus 3, capped at 4: a six-character segment keeps 3
            // and a nine-character one keeps 4. Then come a decoded mask, the segment's last
            // character, a decoded separator and the second segment, and any later segments are
            // dropped.
            int numberOfAsterisk1 = segments[0].length() - 3;
            numberOfAsterisk1 = numberOfAsterisk1 <=4 ? numberOfAsterisk1 : 4;
            phoneMasked = segments[0].substring(0, numberOfAsterisk1) + StringDecryptor.decrypt2(new byte[]{}, 153) +
                        segments[0].substring(segments[0].length() - 1) + StringDecryptor.decrypt2(new byte[]{}, 39)
                        + segments[1];
            return phoneMasked;
        }
        // 保留前3位和第7位之后的部分
        if (ValueChecks.matchesFormat(phone)) {
            // Characters at indices 3 to 6 are replaced by the decoded mask.
            phoneMasked = phone.substring(0, 3) + StringDecryptor.decrypt2(new byte[]{}, 116) + phone.substring(7);
            return phoneMasked;
        }
        // 处理 其他字符串
        int numberOfAsterisk = phone.length() - 3;
        numberOfAsterisk = numberOfAsterisk <=4 ? numberOfAsterisk:4;

        if (phone.length() > 3) {
            phoneMasked = phone.substring(0, numberOfAsterisk) + StringDecoder.decode(new byte[]{-102, -80}, 176) +
                    phone.substring(phone.length() - 1);
        } else if (phone.length() == 3) {
            phoneMasked = phone.substring(0, 1) + StringDecoder.decode(new byte[]{-56}, 226) +
                    phone.substring(phone.length() - 1);
        } else if (phone.length() == 2) {
            phoneMasked = phone.substring(0, 1) + StringDecoder.decode(new byte[]{-89}, 141);
        } else {
            // A one-character string is returned unchanged.
            phoneMasked = phone;
        }
        return phoneMasked;
    }
}
