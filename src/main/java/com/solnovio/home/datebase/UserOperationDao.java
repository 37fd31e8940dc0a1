/*
 * Stores and reads rows of start time, quit time, access token and app version in
 * user_operation_table through one lazily created shared instance. Each public method is
 * synchronized on that instance, opens a database from DBOpenHelper and closes it in finally, so
 * no handle stays open between calls. Errors are printed and swallowed. clearAll then returns
 * normally, insert returns false, and query returns whatever rows it read before the error.
 */
package com.solnovio.home.datebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvilin.BaseApp;
import com.solnovio.home.bean.UserOperationBean;

import java.util.ArrayList;
import java.util.List;

public class UserOperationDao {
    private static final String TABLE_NAME = "user_operation_table";
    private static final String ID = "id";
    private static final String START_TIME = "start_time";
    private static final String QUIT_TIME = "quit_time";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String APP_VERSION = "app_version";


    /**
     * id is an autoincrementing integer key and the other four columns are VARCHAR.
     * DBOpenHelper.onCreate runs this once, when the database file is created.
     */
    public static final String SQL_CREATE_TABLE = DBOpenHelper.cat(
            "CREATE TABLE ", TABLE_NAME, " (",
            ID, " INTEGER PRIMARY KEY AUTOINCREMENT, ",
            START_TIME, " VARCHAR, ",
            QUIT_TIME, " VARCHAR, ",
            ACCESS_TOKEN, " VARCHAR, ",
            APP_VERSION, " VARCHAR ",
            ")"
    );
    private DBOpenHelper mDbOpenHelper;

    /**
     * Volatile lets the unsynchronized first check in getInstance see a fully constructed object.
     * The second check inside the lock stops two threads from each creating an instance.
     */
    private static volatile UserOperationDao userOperationDao;

    private UserOperationDao() {
        mDbOpenHelper = new DBOpenHelper(BaseApp.getApp());
    }


    public static UserOperationDao getInstance() {
        if (userOperationDao == null) {
            synchronized (UserOperationDao.class) {
                if (userOperationDao == null) {
                    userOperationDao = new UserOperationDao();
                }
            }
        }
        return userOperationDao;
    }


    public synchronized void clearAll() {
        SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    /**
     * Any argument may be null, and ContentValues then stores SQL NULL in that column.
     */
    public synchronized boolean insert(String start_time, String quit_time, String access_token, String appversion) {
        SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(START_TIME, start_time);
            values.put(QUIT_TIME, quit_time);
            values.put(ACCESS_TOKEN, access_token);
            values.put(APP_VERSION, appversion);

            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
        }
        return true;
    }


    public synchronized List<UserOperationBean> query() {
        SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        List<UserOperationBean> querys = new ArrayList<>();
        try {
            cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            // Columns are looked up by name for each row, so the column order of select * does not
            // matter.
            while (cursor.moveToNext()) {
                UserOperationBean bean = new UserOperationBean();
                bean.startTime = cursor.getString(cursor.getColumnIndex(START_TIME));
                bean.quitTime = cursor.getString(cursor.getColumnIndex(QUIT_TIME));
                bean.accessToken = cursor.getString(cursor.getColumnIndex(ACCESS_TOKEN));
                bean.appversion = cursor.getString(cursor.getColumnIndex(APP_VERSION));
                querys.add(bean);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on the exception path too; on success this repeats the close
            // above.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return querys;
    }

}
