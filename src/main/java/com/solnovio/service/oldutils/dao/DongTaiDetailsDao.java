/*
 * Stores JSON text per post for the logged-in user in dongtai_details_table, through a lazily
 * created singleton with its own DBOpenHelper. Each synchronized method reads the current user id,
 * opens the database and closes it in finally. insert never removes earlier rows, so calling clear
 * for the post first keeps query's single-row read on the latest data. Database errors inside the
 * try blocks are logged, not thrown.
 */
package com.solnovio.service.oldutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvilin.BaseApp;
import com.dorvilin.router.RouterLogin;

public class DongTaiDetailsDao {
    private static final String TAG = "DongTaiDetailsDao";

    private static DongTaiDetailsDao mMyDongTaiDao = null;

    private DBOpenHelper mDbOpenHelper = null;

    private static final String TABLE_NAME = "dongtai_details_table";
    private static final String ID = "id";
    private static final String CURRENT_UID = "current_uid";
    private static final String POST_ID = "post_id";
    private static final String DATA = "data";

    public static final String SQL_CREATE_TABLE = DBOpenHelper.cat("CREATE TABLE ", TABLE_NAME,
            " (", ID, " INTEGER PRIMARY KEY AUTOINCREMENT, ",
            CURRENT_UID, " INTEGER, ",
            POST_ID, " INTEGER, ",
            DATA, " TEXT ",
            ");");

    private DongTaiDetailsDao() {
        mDbOpenHelper = new DBOpenHelper(BaseApp.getApp());

    }


    public static DongTaiDetailsDao getDongTaiDetailsDaoInstance() {
        if (null == mMyDongTaiDao) {
            mMyDongTaiDao = new DongTaiDetailsDao();
        }

        return mMyDongTaiDao;
    }


    public synchronized void clear(int postId) {
        // Read before the try block, so an exception from the login service reaches the caller
        // instead of being logged.
        int current_uid = RouterLogin.getUserInfoService().getUser().userId;
        SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();

        try {
            // Both ids are numbers concatenated into the SQL; other users' rows for the same post
            // are kept.
            String sql = "delete from " + TABLE_NAME + " where " + POST_ID + "=" + postId
                    + " and " + CURRENT_UID + "=" + current_uid;

            Log.i(TAG, "delete sql:" + sql);

            db.execSQL(sql);

        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
        } finally {
            db.close();
        }
    }

    public synchronized void insert(String data, int postid) {
        SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
        int current_uid = RouterLogin.getUserInfoService().getUser().userId;

        try {
            ContentValues values = new ContentValues();
            values.put(POST_ID, postid);
            values.put(CURRENT_UID, current_uid);
            values.put(DATA, data);

            // Adds a row even if one already exists for this post and user.
            db.insert(TABLE_NAME, null, values);

        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
        } finally {
            db.close();
        }
    }

    public synchronized String query(int postid) {
        SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
        int current_uid = RouterLogin.getUserInfoService().getUser().userId;
        String dataJson = null;
        Cursor cursor = null;
        try {
            String sql = "select " + DATA + " from " + TABLE_NAME + " where " + CURRENT_UID + "=" + current_uid
                    + " and " + POST_ID + "=" + postid;

            Log.i(TAG, "query sql:" + sql);
            cursor = db.rawQuery(sql, null);
            // Only the first row the cursor yields is read. With several rows for one post, which
            // one comes first depends on SQLite, since the SQL has no ORDER BY.
            if (cursor.moveToNext()) {
                try {
                    dataJson = cursor.getString(cursor.getColumnIndex(DATA));
                } catch (Exception e) {
                    Log.e(TAG, "error:" + e.getMessage());
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // Null when no row matches or the read fails.
        return dataJson;
    }
}
