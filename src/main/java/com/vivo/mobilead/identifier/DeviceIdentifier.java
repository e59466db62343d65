/*
 * Keeps one lazily created instance that caches two device identifier strings, oaid and vaid, plus
 * a platform type code. Callers should call setContext first, because getOaid, getVaid and
 * getPlatformType all pass the stored context on. When the manufacturer matches decoded constants,
 * the identifiers come straight from DeviceUtils. Otherwise initIds starts one asynchronous pass:
 * first VivoOaidReader on a matching brand, then the MdidSdkHelper listener and the OaidProvider
 * callback. Those callbacks write oaid and vaid later, so a getter can return null on one call and
 * a value on a later one.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.log.IdCallback;
import com.vivo.mobilead.log.OaidProvider;
import com.vivo.mobilead.oaid.VivoOaidReader;
import com.vivo.mobilead.provider.DeviceUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import app.log.TaggedLog;

public class DeviceIdentifier {
    /**
     * -1 means not yet queried; getPlatformType replaces it with 0, 1 or 2 from queryPlatformType.
     */
    private int platformType = -1;
    private String oaid;
    private String vaid;
    private Context context;
    /**
     * Volatile so that other threads see the flag. It is set before any work, so later calls to
     * initIds return at once even if the first pass returned early or failed.
     */
    private volatile boolean initStarted = false;
    private boolean initSuccess;

    private DeviceIdentifier() {
    }

    /**
     * Compares Build.BRAND with a decoded constant, ignoring case; a null brand gives false.
     */
    private static boolean isVivoBrand() {
        String brand = Build.BRAND;
        return StringDecryptor.decrypt(new byte[]{}, 194).equalsIgnoreCase(brand);
    }

    /**
     * True when the lowercased manufacturer contains one decoded constant or starts with another.
     * A null or empty manufacturer returns false before toLowerCase runs.
     */
    private static boolean isCompatibleManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 17)) || manufacturer.toLowerCase().startsWith(StringDecryptor.decrypt(new byte[]{}, 161));
    }

    /**
     * The type is queried only for a compatible manufacturer. On other devices it stays -1, and
     * each call checks the manufacturer again.
     */
    public int getPlatformType() {
        if (platformType == -1 && isCompatibleManufacturer()) {
            platformType = queryPlatformType(context);
        }
        return platformType;
    }

    /**
     * On a device that is not compatible, an empty vaid starts initIds, which fills vaid only
     * later through the SDK listener, so this call can still return null.
     */
    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if(isCompatibleManufacturer()){
                vaid = DeviceUtils.getVaid(context);
            } else {
                initIds(context);
            }
        }
        return vaid;
    }

    /**
     * The started flag is set before the API-level check, so on API level 23 this returns at once
     * and no identifier source is ever tried.
     */
    public void initIds(Context context) {
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion == 23) {
                return;
            }

            // The local reader runs only if a decoded class name loads. A non-empty oaid from it
            // ends the pass, so the SDK and OaidProvider are skipped.
            if (isVivoBrand()) {
                try {
                    Class.forName(StringDecryptor.decrypt(new byte[]{}, 154));
                    oaid = VivoOaidReader.getOaid(context);
                } catch (Throwable throwable) {
                }

                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            try {
                // Loading three class names first means a missing SDK is caught and logged below,
                // before InitSdk is reached.
                Class.forName(StringDecoder.decode(new byte[]{}, 208));
                Class.forName(StringDecryptor.decrypt(new byte[]{}, 215));
                Class.forName(StringDecoder.decode(new byte[]{}, 198));

                // The listener is a dynamic proxy, so any listener method that gets an IdSupplier
                // as its only or second argument updates oaid and vaid, whatever the method is
                // named.
                IIdentifierListener mIIdentifierListener = (IIdentifierListener) Proxy.newProxyInstance(
                        IIdentifierListener.class.getClassLoader(),
                        new Class[]{IIdentifierListener.class},
                        new InvocationHandler() {
                            private void readIds(Object argSupplier) {
                                if (argSupplier instanceof IdSupplier) {
                                    IdSupplier idSupplier = (IdSupplier) argSupplier;
                                    try {
                                        // If getVAID throws after getOAID succeeds, the new oaid
                                        // is kept alongside the old vaid.
                                        oaid = idSupplier.getOAID();
                                        vaid = idSupplier.getVAID();
                                    } catch (Throwable ex) {
                                    }
                                }

                            }


                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // The supplier is either the only argument or the second one
                                if (args != null) {
                                    if (args.length == 1) {
                                        readIds(args[0]);
                                    } else {
                                        if (args.length == 2) {
                                            readIds(args[1]);
                                        }
                                    }
                                }
                                return null;
                            }
                        });

                MdidSdkHelper.InitSdk(context, true, mIIdentifierListener);
            } catch (Throwable e) {
                TaggedLog.error(StringDecryptor.decrypt(new byte[]{}, 55), StringDecryptor.decrypt(new byte[]{}, 197));
            }

            // This runs after the SDK path too, so the callback below can later overwrite an oaid
            // that the listener set.
            OaidProvider.requestOaid(context, callback);
        } catch (Exception e) {
        }

    }


    /**
     * Double-checked locking on the class. The volatile instance field makes the constructed
     * object visible to other threads.
     */
    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentifier.class) {
                if (instance == null) {
                    instance = new DeviceIdentifier();
                }
            }
        }
        return instance;

    }

    /**
     * Maps the DeviceUtils string to 1 or 0 by comparing it with two decoded constants. Any other
     * value, null or an exception gives 2.
     */
    private int queryPlatformType(Context context) {
        try {
            String type = DeviceUtils.getPlatformType(context);
            if (StringDecoder.decode(new byte[]{}, 215).equals(type)) {
                return 1;
            } else if (StringDecoder.decode(new byte[]{}, 148).equals(type)) {
                return 0;
            }
        } catch (Exception e) {
        }
        return 2;
    }

    private static volatile DeviceIdentifier instance;

    /**
     * Keeps the previous context when the new one is null or has no application context. The given
     * context itself is stored, not its application context.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    /**
     * Same flow as getVaid: a compatible manufacturer reads through DeviceUtils, and any other
     * device starts initIds and may get the value on a later call.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if(isCompatibleManufacturer()){
                oaid = DeviceUtils.getOaid(context);
            } else {
                initIds(context);
            }
        }
        return oaid;
    }



    /**
     * On success, oaid is replaced with the returned string even if it is empty. On failure, only
     * initSuccess is cleared and oaid is left as it was.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String idsInfo) {
            initSuccess = true;
            oaid = idsInfo;
        }

        @Override
        public void onFailure(Exception e) {
            initSuccess = false;
        }
    };
}
