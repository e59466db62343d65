/*
 * SQLite helper for the ad cache. The one-argument constructor opens a database with a decoded
 * name under the application context at schema version 4, and every constructor chains down to
 * SQLiteOpenHelper. onCreate runs one CREATE statement built from a decoded table name, while
 * onUpgrade and onDowngrade drop that table and create it again. Any version change therefore
 * discards all cached rows instead of migrating them. Failures in create and drop are caught and
 * logged, so they do not propagate to the caller.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 广告数据库管理类
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

    public AdDatabaseHelper(Context context) {
        // The application context keeps the helper from holding a reference to a shorter-lived
        // context such as an Activity.
        this(context.getApplicationContext(), StringDecryptor.decrypt2(new byte[]{}, 192));
    }

    public AdDatabaseHelper(Context context, String name) {
        // SQLiteOpenHelper compares this version with the one stored in the database file to
        // decide whether onCreate, onUpgrade or onDowngrade runs.
        this(context, name, 4);
    }

    public AdDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // A null factory makes SQLite use its default cursor factory.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            // createTables catches its own exceptions, so this handler only sees errors raised
            // outside the execSQL call.
            LogUtil.error(StringDecryptor.decrypt2(new byte[]{}, 34), StringDecryptor.decrypt2(new byte[]{}, 161) + e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Dropping first means the recreated table starts empty; if the drop fails, only a log
            // entry records it and the create still runs.
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            // The table name given here and the one in dropTables are separate decoded strings;
            // they must name the same table for the drop-and-recreate path to work.
            db.execSQL(buildCreateSql(StringDecryptor.decrypt2(new byte[]{}, 185)));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 148) + e.getMessage());
        }

    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder.decode(new byte[]{}, 106)));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decrypt2(new byte[]{}, 154), StringDecryptor.decrypt2(new byte[]{}, 66) + e.getMessage());
        }

    }

    private String buildCreateSql(String tableName) {
        // Built by plain concatenation of the table name and decoded fragments in a fixed order;
        // that order forms the statement text, so reordering or removing a term changes the schema
        // or breaks the SQL.
        return StringDecryptor.decrypt2(new byte[]{}, 233) + tableName + StringDecryptor.decrypt2(new byte[]{}, 26)
                + StringDecryptor.decrypt2(new byte[]{}, 138) + StringDecryptor.decrypt2(new byte[]{}, 115) + StringDecoder.decode(new byte[]{}, 67) + StringDecryptor.decrypt2(new byte[]{}, 54) + StringDecoder.decode(new byte[]{}, 59)
                + StringDecoder.decode(new byte[]{}, 186) + StringDecoder.decode(new byte[]{}, 132) + StringDecoder.decode(new byte[]{}, 235) + StringDecoder.decode(new byte[]{}, 63)
                + StringDecoder.decode(new byte[]{}, 29) + StringDecoder.decode(new byte[]{}, 15) + StringDecryptor.decrypt2(new byte[]{}, 177) + StringDecoder.decode(new byte[]{}, 205)
                + StringDecryptor.decrypt2(new byte[]{}, 130) + StringDecoder.decode(new byte[]{}, 255) + StringDecoder.decode(new byte[]{}, 88) + StringDecoder.decode(new byte[]{}, 60)
                + StringDecryptor.decrypt2(new byte[]{}, 125) + StringDecryptor.decrypt2(new byte[]{}, 177) + StringDecryptor.decrypt2(new byte[]{}, 249) + StringDecoder.decode(new byte[]{}, 221)
                + StringDecoder.decode(new byte[]{}, 254);
    }

    private String buildDropSql(String tableName) {
        // The table name is appended directly after the decoded prefix, with no quoting.
        return StringDecryptor.decrypt2(new byte[]{}, 181) + tableName;
    }
}
