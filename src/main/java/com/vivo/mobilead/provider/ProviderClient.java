/*
 * Uses a Context's ContentResolver to insert rows into, and read one string from, content URIs
 * chosen by a numeric type code. Each URI is a decoded base string, some with an id appended.
 * Unknown codes build no URI, so the method returns false or null without calling the resolver.
 * Exceptions are logged through DebugLog and become the same false or null result.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.ad.deviceid.DebugLog;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ProviderClient {
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;

    }

    /**
     * Types 6 and 7 each append id to their own base URI; any other type returns false.
     */
    public boolean bulkInsertByType(int insertType, String id, ContentValues[] values) {
        Uri uri = null;
        switch (insertType) {
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{},154)+id);
                break;
            case 7:
                uri = Uri.parse(StringDecryptor.decrypt(new byte[]{},234)+id);
                break;
            default:
                break;
        }

        if (uri == null) {
            return false;
        }

        try {
            int isDeleteSuccess = context.getContentResolver().bulkInsert(uri, values);
            DebugLog.logInfo(StringDecryptor.decrypt(new byte[]{},210),StringDecryptor.decrypt(new byte[]{},30)+isDeleteSuccess);
            // isDeleteSuccess holds the row count from bulkInsert. For example, 3 inserted rows
            // gives true, while 0, including the result for an empty values array, gives false.
            if (isDeleteSuccess != 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecryptor.decrypt(new byte[]{},217),StringDecryptor.decrypt(new byte[]{},246), e);
        }

        return false;
    }

    /**
     * 将数据转成string
     */
    public String queryStringByType(int queryType, String adId) {
        // Types 1, 2 and 4 append adId to their base URI, types 0, 3 and 5 ignore it, and any
        // other type returns null.
        Uri uri = null;
        switch (queryType) {
            case 0:
                uri = Uri.parse(StringDecryptor.decrypt(new byte[]{},54));
                break;
            case 1:
                uri = Uri.parse(StringDecryptor.decrypt(new byte[]{},71)+adId);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{},116)+adId);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{},253));
                break;
            case 4:
                uri = Uri.parse(StringDecryptor.decrypt(new byte[]{},219)+adId);
                break;
            case 5:
                uri = Uri.parse(StringDecryptor.decrypt(new byte[]{},207));
                break;
            default:
                break;
        }

        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        String resultStr = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read. Extra rows are ignored, and an empty cursor leaves
                // the result null.
                if (cursor.moveToNext()) {
                    resultStr = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{},216)));
                }
            } else {
                DebugLog.logInfo(StringDecryptor.decrypt(new byte[]{},150),StringDecryptor.decrypt(new byte[]{},229));
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecryptor.decrypt(new byte[]{},107),StringDecoder.decode(new byte[]{},53), e);
        } finally {
            // Closing in finally releases the cursor after a read, an empty result or an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultStr;
    }
}
