/*
 * Lists every sensor the device reports, as one string per sensor joining its type number and
 * vendor, using the shared application context.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 采集传感器信息.
 */
public final class SensorInfoCollector {

    /**
     * 获取传感器信息列表.
     * 没有 Context 时返回空列表.
     *
     * @return 传感器信息列表，每个元素由传感器类型与供应商拼接而成
     */
    public static List<String> getSensorInfoList() {
        List<String> sensorInfoList = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                // If the service lookup returns null, the resulting NullPointerException is caught
                // and the empty list is returned. An exception mid-loop returns the entries added
                // so far.
                SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 181));
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor sensor : sensors) {
                    // A sensor of type 1 yields "1", then the decoded separator, then its vendor
                    // name.
                    sensorInfoList.add(sensor.getType() + StringDecoder.decode(new byte[]{(byte) 0x47}, 0x6B) + sensor.getVendor());
                }
            }
        } catch (Exception e) {
        }
        return sensorInfoList;
    }
}
