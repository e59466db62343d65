/*
 * Builds one DeviceIdInfo per call. The stored ids come from DeviceIdManager, app data from
 * AppUidHelper and the OAID from DeviceInfoCollector, and when the flags ask for it the device's
 * traits are added. The result is serialized through HashUtil.toJson. It relies on
 * VivoAntiFraud.init having set the application context first.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.cell.AppUidHelper;
import com.vivo.mobilead.antifraud.cell.EnvironmentDetector;
import com.vivo.mobilead.antifraud.cell.ReflectFieldReader;
import com.vivo.mobilead.antifraud.cell.ReflectiveValueReader;
import com.vivo.mobilead.antifraud.cell.SensorInfoCollector;
import com.vivo.mobilead.antifraud.cell.StickyIntentInfo;
import com.vivo.mobilead.antifraud.codec.HashUtil;
import com.vivo.mobilead.antifraud.device.DeviceInfoCollector;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

/**
 * Gathers the device info that the anti-fraud request sends, as JSON.
 * flags: 1 debug (more build fields), 2 service on (the device's traits too).
 */
public class DeviceIdCollector {

    private static final DeviceIdCollector INSTANCE = new DeviceIdCollector();

    public static DeviceIdCollector getInstance() {
        return INSTANCE;
    }

    public String collect(int flags) {
        DeviceIdInfo info = new DeviceIdInfo();
        DeviceIdManager.getInstance().fillDeviceIds(info);
        AppUidHelper.collectDeviceInfo(info);
        // Uses the context stored at init; before init the collector is built with a null context.
        info.setOaid(new DeviceInfoCollector(AppContextHolder.context).getDeviceId());
        // The debug bit only matters inside this block. With flags 3 both bits apply; with 2 the
        // build fields omit the debug extras; with 1 nothing below runs, so the debug bit has no
        // effect.
        if ((flags & 2) != 0) {
            info.setSensors(SensorInfoCollector.getSensorInfoList());
            info.setBattery(StickyIntentInfo.getIntExtras());
            info.setBuildFields(ReflectFieldReader.getFieldValues((flags & 1) != 0));
            info.setProperties(ReflectiveValueReader.readValues());
            info.setEnvironment(EnvironmentDetector.buildFingerprint(Build.MODEL, Build.BRAND));
        }
        try {
            // Any failure while serializing by reflection returns "" rather than partial JSON.
            // Fields that were never set are left null.
            return HashUtil.toJson(info).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** An id that the SDK's stores of this or another app kept. */
    public String getStoredId() {
        // Delegates to DeviceIdManager, which picks the first id it can find.
        return DeviceIdManager.getInstance().getFirstAvailableId();
    }
}
