/*
 * Builds a JSON error report for a Throwable that combines app, OS and device identifiers with a
 * shortened stack trace. One shared instance comes from getInstance, which returns the object held
 * by SingletonHolder. buildErrorReport fills a ReportData, serializes it with HashUtil.toJson and
 * encodes those bytes with HashUtil.encode. It then wraps the encoded text, the report id and the
 * app id in an outer JSONObject.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.codec.HashUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public final class ErrorReporter {
    /**
     * The reference is read once, when the instance is constructed, so the singleton keeps
     * whatever option was set at that moment; when it is null, channel and app id are left unset.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    /**
     * INSTANCE is created when this holder class is initialized, so class loading makes creation
     * lazy and thread-safe.
     */
    public static final class SingletonHolder {
        private static final ErrorReporter INSTANCE = new ErrorReporter((byte) 0);

        private SingletonHolder() {
        }

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    private ErrorReporter() {
    }

    /**
     * The byte argument is ignored; it only gives the holder a constructor it can reach.
     */
    public ErrorReporter(byte b) {
        this();
    }

    public static ErrorReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    private ReportData buildReportData() {
        ReportData reportData = new ReportData();
        reportData.setEventType(StringDecoder.decode(new byte[0], 8));
        reportData.setSdkVersion(StringDecryptor.decrypt(new byte[0], 2));
        reportData.setModule(StringDecryptor.decrypt(new byte[0], 144));
        reportData.setOsVersion(Build.VERSION.RELEASE);
        reportData.setModel(Build.MODEL);
        if (this.vivoOption != null) {
            reportData.setChannel(this.vivoOption.getChannel());
            reportData.setAppId(this.vivoOption.getAppId());
        }
        reportData.setHashedId(DeviceIdManager.getInstance().getHashedId());
        reportData.setFileId(DeviceIdManager.getInstance().getFileId());
        reportData.setFirstAvailableId(DeviceIdManager.getInstance().getFirstAvailableId());
        return reportData;
    }

    /**
     * Prints the throwable and then each of its causes into one buffer; null input or any failure
     * while printing gives an empty string.
     */
    private static String stackTraceToString(Throwable th) {
        if (th == null) {
            return "";
        }
        try {
            StringWriter buffer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(buffer);
            do {
                th.printStackTrace(printWriter);
                th = th.getCause();
            } while (th != null);
            printWriter.close();
            String result = buffer.toString();
            // Caps the text at 4096 characters, so a 5000-character trace keeps only characters 0
            // to 4095.
            if (result.length() > 4096) {
                return result.substring(0, 4096);
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    public final String buildErrorReport(Throwable th) {
        try {
            ReportData reportData = new ReportData();
            reportData.setEventType(StringDecryptor.decrypt(new byte[0], 194));
            reportData.setSdkVersion(StringDecryptor.decrypt(new byte[0], 204));
            reportData.setModule(StringDecryptor.decrypt(new byte[0], 89));
            reportData.setOsVersion(Build.VERSION.RELEASE);
            reportData.setModel(Build.MODEL);
            if (this.vivoOption != null) {
                reportData.setChannel(this.vivoOption.getChannel());
                reportData.setAppId(this.vivoOption.getAppId());
            }
            reportData.setHashedId(DeviceIdManager.getInstance().getHashedId());
            reportData.setFileId(DeviceIdManager.getInstance().getFileId());
            reportData.setFirstAvailableId(DeviceIdManager.getInstance().getFirstAvailableId());
            String sb = stackTraceToString(th);
            reportData.setStackTrace(sb);
            int status_error = 1;
            // The report's JSON text is turned into bytes with the platform default charset before
            // encoding; only the encoded form goes into the outer object.
            String contentEncrypted = HashUtil.encode(HashUtil.toJson(reportData).toString().getBytes());
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(new byte[0], 166), reportData.getReportId());
            result.put(StringDecoder.decode(new byte[0], 170), StringDecryptor.decrypt(new byte[0], 154));
            if (this.vivoOption != null) {
                result.put(StringDecryptor.decrypt(new byte[0], 16), this.vivoOption.getAppId());
            }
            result.put(StringDecryptor.decrypt(new byte[0], 82), status_error);
            result.put(StringDecoder.decode(new byte[0], 110), contentEncrypted);
            result.put(StringDecoder.decode(new byte[0], 59), "");
            result.put(StringDecryptor.decrypt(new byte[0], 99), "");
            return result.toString();
        } catch (Throwable th2) {
            return th2.toString();
        }
    }
}
