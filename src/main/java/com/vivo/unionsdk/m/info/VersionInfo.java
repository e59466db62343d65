/*
 * Describes one package version as plain public fields, converts it to and from a flat JSON
 * object, and orders instances by versionCode alone; toString wraps the JSON form between two
 * fixed strings.
 */
package com.vivo.unionsdk.m.info;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

/** 
 * 版本信息类
 */
public class VersionInfo implements Comparable<VersionInfo> {
    public String packageName;
    public int versionCode;
    public int type;
    public String name;
    public String description;
    public int size;
    public boolean forced;

    /**
     * 将VersionInfo转换为JSON字符串
     * @param info 版本信息
     * @return JSON字符串，失败时为空字符串
     */
    public static String toJson(VersionInfo info) {
        // Stays empty when building fails; for example, a null info throws NullPointerException at
        // the first field read, and the empty string is returned.
        String json = ""; // 初始JSON字符串
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt2(new byte[]{}, 36), info.packageName);
            object.put(StringDecryptor.decrypt2(new byte[]{}, 110), info.versionCode);
            object.put(StringDecryptor.decrypt2(new byte[]{}, 219), info.type);
            object.put(StringDecoder.decode(new byte[]{}, 45), info.name);
            object.put(StringDecoder.decode(new byte[]{}, 132), info.description);
            object.put(StringDecoder.decode(new byte[]{}, 225), info.size);
            object.put(StringDecoder.decode(new byte[]{}, 55), info.forced);
            json = object.toString();
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * 从JSON字符串创建VersionInfo对象
     * @param json JSON字符串
     * @return VersionInfo对象，解析失败时为null
     */
    public static VersionInfo fromJson(String json) {
        // Every key is required: a null or malformed string, a missing key or a value of the wrong
        // type throws, and the method returns null instead of a partly filled object.
        try {
            VersionInfo versionInfo = new VersionInfo();
            JSONObject object = new JSONObject(json);
            versionInfo.packageName = object.getString(StringDecryptor.decrypt2(new byte[]{}, 110));
            versionInfo.versionCode = object.getInt(StringDecryptor.decrypt2(new byte[]{}, 53));
            versionInfo.type = object.getInt(StringDecoder.decode(new byte[]{}, 162));
            versionInfo.name = object.getString(StringDecryptor.decrypt2(new byte[]{}, 12));
            versionInfo.description = object.getString(StringDecryptor.decrypt2(new byte[]{}, 7));
            versionInfo.size = object.getInt(StringDecryptor.decrypt2(new byte[]{}, 147));
            versionInfo.forced = object.getBoolean(StringDecoder.decode(new byte[]{}, 146));
            return versionInfo;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int compareTo(VersionInfo other) {
        // A null argument sorts below any instance.
        if (null == other) {
            return 1;
        }
        // The sign follows the difference; for example, codes 5 and 3 give 2, so the higher code
        // sorts later.
        return versionCode - other.versionCode;
    }

    // 重写toString方法
    @Override
    public String toString() {
        // If toJson fails, the result is just the two fixed strings around an empty string.
        return StringDecoder.decode(new byte[]{}, 50) + toJson(this) + StringDecoder.decode(new byte[]{}, 85);
    }
}
