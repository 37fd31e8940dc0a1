/*
 * Keeps per-post text for the logged-in user in dongtai_input_table with a creation timestamp,
 * through a lazily created singleton over its own DBOpenHelper. inerQuery does the lookup shared
 * by query and updataOrInsert4Id. updataOrInsert4Id calls insert for a post with no stored text
 * and otherwise rewrites only the data column. clearData4Timeout removes rows older than 48 hours
 * for every user, using the timestamp written by insert. Each public method opens the database and
 * closes it in finally; only insert and query are synchronized.
 */
package com.solnovio.service.oldutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.BaseApp;
import com.dorvilin.router.RouterLogin;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DongTaiInputDao {
    private static final String TAG = "DongTaiInputDao";

    private static DongTaiInputDao mMyDongTaiDao = null;

    private DBOpenHelper mDbOpenHelper = null;

    private static final String TABLE_NAME = "dongtai_input_table";
    private static final String ID = "id";
    private static final String CURRENT_UID = "current_uid";
    private static final String POST_ID = "post_id";
    private static final String DATA = "data";
    /**
     * Holds local time as yyyy-MM-dd HH:mm:ss; this fixed, zero-padded format makes string
     * comparison in clearData4Timeout follow time order.
     */
    private static final String CREAT_TIME = "creat_time";

    public static final String SQL_CREATE_TABLE = DBOpenHelper.cat("CREATE TABLE ", TABLE_NAME,
            " (", ID, " INTEGER PRIMARY KEY AUTOINCREMENT, ",
            CURRENT_UID, " INTEGER, ",
            POST_ID, " INTEGER, ",
            DATA, " TEXT, ",
            CREAT_TIME, "  VARCHAR(15) ",
            ");");

    private DongTaiInputDao() {
        mDbOpenHelper = new DBOpenHelper(BaseApp.getApp());

    }


    public static DongTaiInputDao getDongTaiInputDaoInstance() {
        if (null == mMyDongTaiDao) {
            mMyDongTaiDao = new DongTaiInputDao();
        }

        return mMyDongTaiDao;
    }

    /**
     * Returns the data of the first row for this user and post, or null when there is none. The
     * caller owns db and must keep it open during the call.
     */
    private String inerQuery(Cursor cursor, SQLiteDatabase db, int postid, int current_uid) {
        String dataJson = null;
        String sql = "select " + DATA + " from " + TABLE_NAME + " where " + CURRENT_UID + "=" + current_uid
                + " and " + POST_ID + "=" + postid;
        cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            try {
                dataJson = cursor.getString(cursor.getColumnIndex(DATA));
            } catch (Exception e) {
                Log.e(TAG, "error:" + e.getMessage());
            }
        }

        return dataJson;
    }

    /**
     * Deletes every row for postId that belongs to the current user.
     */
    public void clear4Id(int postId) {
        int current_uid = RouterLogin.getUserInfoService().getUser().userId;
        SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();

        try {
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

    public void clearData4Timeout() {
        SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();

        try {
            // 48 * 60 * 60 * 1000 is 172,800,000 ms, well within int range. The cutoff is the
            // current time minus that span, formatted like creat_time; rows with a smaller string
            // are deleted, whatever their user.
            String sql = "delete from " + TABLE_NAME + " where " + CREAT_TIME + "<'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() - 48 * 60 * 60 * 1000)) + "'";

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

            // The timestamp is set only here. Updates in updataOrInsert4Id leave it unchanged, so
            // the 48-hour window counts from the first save.
            values.put(CREAT_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));

            db.insert(TABLE_NAME, null, values);

        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
        } finally {
            db.close();
        }
    }

    /**
     * Returns the data stored for postid under the current user, as found by inerQuery, or null.
     */
    public synchronized String query(int postid) {
        SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
        int current_uid = RouterLogin.getUserInfoService().getUser().userId;
        String dataJson = null;
        Cursor cursor = null;
        try {

            dataJson = inerQuery(cursor, db, postid, current_uid);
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
            db.close();
        }
        return dataJson;
    }

    public void updataOrInsert4Id(int postId, String data) {
        int current_uid = RouterLogin.getUserInfoService().getUser().userId;
        SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
        String dataJson = null;
        Cursor cursor = null;
        try {

            dataJson = inerQuery(cursor, db, postId, current_uid);
            // Missing or empty stored text leads to a new row through insert; different text
            // rewrites data for this post and user; identical text changes nothing. Saving "a" and
            // then "b" leaves one row holding "b" with the first creat_time.
            if (TextUtils.isEmpty(dataJson)) {
                insert(data, postId);
            } else if (!dataJson.equals(data)) {
                //更改内容
                ContentValues contentValues = new ContentValues();
                contentValues.put(DATA, data);
                db.update(TABLE_NAME, contentValues, POST_ID + "=? and " + CURRENT_UID + "=?", new String[]{String.valueOf(postId), String.valueOf(current_uid)});
            }


        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
        } finally {
            db.close();
        }
    }
}
