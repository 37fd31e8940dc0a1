/*
 * Stores search history strings in SQLite through one process-wide instance. Each call opens the
 * database from `SearchDBHelper`, does its work and closes it in a `finally` block, and the
 * methods are synchronized so calls on the instance run one at a time.
 */
package com.solnovio.commune.searchDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {

    private static final String ID = "id";
    private static final String SEARCH_CONTENT = "search_content";
    private static final String TABLE_NAME = "search_table";
    /**
     * Builds "CREATE TABLE search_table (id INTEGER PRIMARY KEY AUTOINCREMENT, search_content
     * VARCHAR )", which `SearchDBHelper.onCreate` executes.
     */
    public static final String CREATE_TABLE = SearchDBHelper.cat("CREATE TABLE ", TABLE_NAME, " (",
            ID, " INTEGER PRIMARY KEY AUTOINCREMENT, ",
            SEARCH_CONTENT, " VARCHAR ", ")");
    private SearchDBHelper dbHelper;

    private SearchDao(Context context) {
        dbHelper = new SearchDBHelper(context);
    }

    private static volatile SearchDao searchDao = null;

    /**
     * Double-checked locking on a volatile field. Only the context from the first call is used,
     * and later arguments are ignored.
     */
    public static SearchDao getInstance(Context context) {
        if (searchDao == null) {
            synchronized (SearchDao.class) {
                if (searchDao == null) {
                    searchDao = new SearchDao(context);
                }
            }
        }
        return searchDao;
    }

    /**
     * insertion
     */
    public synchronized boolean insert(String content) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(SEARCH_CONTENT, content);
            db.insert(TABLE_NAME, null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return false;
    }

    /**
     * query
     */
    public synchronized List<String> query() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> list = new ArrayList<>();
        try {

            Cursor cursor = db.rawQuery("select * from search_table", null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex(SEARCH_CONTENT)));
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * delete
     */
    public synchronized boolean delete(boolean isAll, String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {

            if (isAll) {
                db.execSQL("delete from search_table");
            } else {
                db.delete(TABLE_NAME, SEARCH_CONTENT + "=?", new String[]{value});
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }


}
