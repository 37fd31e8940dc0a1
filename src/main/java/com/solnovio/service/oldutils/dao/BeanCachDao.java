/*
 * Caches lists of objects as Gson JSON rows in info_flow_table, keyed by the logged-in user's id
 * and a flow type string. A single lazily created instance owns one DBOpenHelper. Each method
 * opens the database, does its work and closes it before returning, and all three methods are
 * synchronized on that instance. Because insert only appends, replacing a cached list needs clear
 * for the same flow type first; query reads rows back a page at a time in id order.
 */
package com.solnovio.service.oldutils.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvilin.BaseApp;
import com.dorvilin.router.RouterLogin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class BeanCachDao {
    private static final String TAG = "InfoFlowDao";

    private static BeanCachDao _instance = null;

    private Gson gson = null;
    private DBOpenHelper dbOpenHelper = null;
    private static final String TABLE_NAME = "info_flow_table";
    private static final String ID = "id";
    private static final String UID = "uid";
    private static final String DATA = "data";
    private static final String FLOW_TYPE = "flow_type";
    private static final String STATUS = "status";
    private static final String[] TABLE_ALL_COLUMNS = {UID, UID, DATA, FLOW_TYPE, STATUS};

    /**
     * Executed by DBOpenHelper.onCreate; this class never writes the status column.
     */
    public static final String SQL_CREATE_TABLE = DBOpenHelper.cat("CREATE TABLE ", TABLE_NAME,
            " (", ID, " INTEGER PRIMARY KEY AUTOINCREMENT, ",
            UID, " INTEGER, ",
            DATA, " TEXT, ",
            FLOW_TYPE, " VARCHAR(10), ",
            STATUS, " VARCHAR(10) ",
            ");");

    private BeanCachDao() {
        gson = new Gson();
        dbOpenHelper = new DBOpenHelper(BaseApp.getApp());
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static BeanCachDao getInstance() {
        if (_instance == null) {
            _instance = new BeanCachDao();
        }
        return _instance;
    }

    public synchronized void clear(String flowType) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        try {
            // The user id is concatenated into the SQL and flowType is bound as a parameter; only
            // the current user's rows for that flow type are removed.
            String sql = "delete from " + TABLE_NAME + " where " + UID + "=" + RouterLogin.getUserInfoService().getUser().userId + " and " + FLOW_TYPE + "=?";
            Log.i(TAG, "delete sql:" + sql);
            db.execSQL(sql, new Object[]{flowType});
        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
        } finally {
            db.close();
        }
    }

    public synchronized <T> void insert(List<T> info, String flowType) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        try {
            // Read once, so every row of this batch gets the same uid.
            int uid = RouterLogin.getUserInfoService().getUser().userId;
            if (info != null) {
                for (T i : info) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put(UID, uid);
                        // Each element becomes its own row; a failure on one element is logged and
                        // the rest are still inserted.
                        values.put(DATA, gson.toJson(i));
                        values.put(FLOW_TYPE, flowType);
                        db.insert(TABLE_NAME, null, values);
                    } catch (Exception e) {
                        Log.e(TAG, "error:" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error:" + e.getMessage());
        } finally {
            db.close();
        }
    }


    public synchronized <T> List<T> query(String flowType, int pageSize, int pageNum, Class<T> classOfT) {
        List<T> infoList = new ArrayList<T>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // LIMIT offset,count pages in id order, with pageNum counted from 1: pageNum 2 with
            // pageSize 20 gives offset 20, i.e. rows 21 to 40.
            String sql = "select data from " + TABLE_NAME + " where " + UID + "=" + RouterLogin.getUserInfoService().getUser().userId + " and " + FLOW_TYPE + "=? order by id limit " + (pageNum - 1) * pageSize + "," + pageSize;
            Log.i(TAG, "query sql:" + sql);
            cursor = db.rawQuery(sql, new String[]{String.valueOf(flowType)});
            while (cursor.moveToNext()) {
                try {
                    String dataJson = cursor.getString(cursor.getColumnIndex(DATA));
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(dataJson);
                    // A row whose JSON fails to parse is skipped, so a page can hold fewer than
                    // pageSize items.
                    infoList.add(new Gson().fromJson(el, classOfT));
                } catch (Exception e) {
                    e.printStackTrace();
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
        // Returns an empty list rather than null when nothing matches or the query fails.
        return infoList;
    }
}
