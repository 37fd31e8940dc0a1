/*
 * Opens the local database for search history at version 1, creating its single table from the SQL
 * that `SearchDao` defines when the file is first made.
 */
package com.solnovio.commune.searchDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "searchable_db";
    private static final int DB_VERSION = 1;

    public SearchDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Joins the given strings in order with no separator, for example ("a", "b") gives "ab".
     */
    public static String cat(String... elem) {
        StringBuilder sb = new StringBuilder();
        for (String str : elem) {
            sb.append(str);
        }
        return sb.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file does not yet exist.
        db.execSQL(SearchDao.CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 数据库版本升级时可以在这里执行相应的操作
    }
}
