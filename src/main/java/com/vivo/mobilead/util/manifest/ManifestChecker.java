/*
 * Lazily created singleton whose checkAll runs three manifest checks in turn: declared
 * permissions, one required activity, then an integer meta-data value. Each check throws
 * IllegalStateException on failure, so a failing check stops the ones after it.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ManifestChecker {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile ManifestChecker INSTANCE = null;

    private ManifestChecker() {
    }

    public static ManifestChecker getInstance() {
        if (INSTANCE == null) {
            synchronized (ManifestChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ManifestChecker();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 检查manifest的meta-data中配置的整数值
     */
    private void checkMetaData(Context context) {
        boolean needReport = true;
        int metaData = -1;
        try {
            // If the bundle lacks the key, getInt returns the default 0, needReport becomes false
            // and the check below throws because 0 is not 6244. If the app has no meta-data,
            // metaData is null and the exception is caught.
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(StringDecoder.decode(new byte[]{}, 15), 0);
            needReport = false;
            LogUtil.log(StringDecoder.decode(new byte[]{}, 230), StringDecryptor.decrypt2(new byte[]{}, 68) + metaData);
        } catch (Exception e) {
            needReport = true;
            LogUtil.log(StringDecryptor.decrypt2(new byte[]{}, 123), StringDecryptor.decrypt2(new byte[]{}, 66));
        }
        // 校验meta-data里读取到的值
        if (!needReport && metaData != 6244) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 36));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 145));
        }
    }

    public void checkPermissions(Context context) {
        CheckManifestUtils.checkPermissions(context);
    }

    public boolean checkActivity(Context context) {
        return CheckManifestUtils.assertActivityDeclared(context, StringDecoder.decode(new byte[]{}, 155));
    }

    public void checkAll(Context context) {
        checkPermissions(context);
        checkActivity(context);
        checkMetaData(context);
    }
}
