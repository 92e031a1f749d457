/*
 * Opens or creates DeviceInfoReader.db. The framework calls onCreate on first open and onUpgrade
 * when DATABASE_VERSION exceeds the version stored in the file.
 */
package com.mivavik.arcprint.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the device_details table: one row per fetched public key of a device.
 */
public class DeviceInfoReaderDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number runs onUpgrade on the next open.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "DeviceInfoReader.db";

    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE device_details (_id INTEGER PRIMARY KEY, device_id TEXT, public_key TEXT)";

    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS device_details";

    public DeviceInfoReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored row, then recreates the table empty.
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
}
