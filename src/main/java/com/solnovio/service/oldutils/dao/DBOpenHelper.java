/*
 * Opens the client.db SQLite file used by the three DAOs, each of which creates its own instance.
 * On the first open of the file it creates all three tables.
 */
package com.solnovio.service.oldutils.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "client.db";
    public static final int DB_VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static String cat(String... args) {
        // Capacity is only a hint of eight characters per argument, e.g. 7 arguments reserve 56;
        // the builder grows past it as needed.
        StringBuilder sb = new StringBuilder(args.length << 3);
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BeanCachDao.SQL_CREATE_TABLE);
        db.execSQL(DongTaiDetailsDao.SQL_CREATE_TABLE);
        db.execSQL(DongTaiInputDao.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
