/*
 * Opens the SQLite database client.db at version 1 and creates the user operation table when the
 * file is first created. cat joins strings for the DAO's schema SQL.
 */
package com.solnovio.home.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "client.db";
    public static final int DB_VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static String cat(String... strs) {
        // The initial capacity assumes eight characters per part, so 5 parts give 40, and the
        // builder grows past that as needed.
        StringBuilder sb = new StringBuilder(strs.length << 3);
        for (String str : strs) {
            sb.append(str);
        }
        return sb.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserOperationDao.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
