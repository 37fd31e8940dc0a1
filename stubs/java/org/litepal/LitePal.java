// Stand-in for LitePal (org.litepal): static CRUD entry points over Android's SQLite, one table per model class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;

public class LitePal {

    public static void initialize(Context context) {
        LitePalDb.init(context);
    }

    public static SQLiteDatabase getDatabase() {
        return LitePalDb.db();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return LitePalDb.db().rawQuery(sql[0], LitePalDb.args(sql));
    }

    public static int delete(Class<?> modelClass, long id) {
        String table = LitePalDb.ensureTable(modelClass);
        return LitePalDb.db().delete(table, LitePalDb.ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = LitePalDb.ensureTable(modelClass);
        return LitePalDb.db().delete(table, LitePalDb.clause(conditions), LitePalDb.args(conditions));
    }

    /**
     * Saves every model in one transaction.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = LitePalDb.db();
        boolean all = true;
        db.beginTransaction();
        try {
            for (T model : collection) {
                // A failed save only makes the result false, and the rows saved around it still
                // commit, whereas the library rolls the whole batch back when any save fails.
                all &= saveObject(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return all;
    }

    public static boolean deleteDatabase(String dbName) {
        return LitePalDb.deleteDatabase(dbName);
    }

    public static boolean saveObject(LitePalSupport model) {
        String table = LitePalDb.ensureTable(model.getClass());
        SQLiteDatabase db = LitePalDb.db();
        ContentValues values = LitePalDb.values(model, false);
        if (model.isSaved()) {
            int rows = db.update(table, values, LitePalDb.ID + " = ?", new String[]{String.valueOf(model.getBaseObjId())});
            if (rows > 0) {
                return true;
            }
        }
        // A saved model whose row is gone gets a new row and a new id here, whereas the library
        // only runs the update and inserts nothing.
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        LitePalDb.setBaseObjId(model, id);
        LitePalDb.assignId(model, id);
        return true;
    }

    public static int updateObject(LitePalSupport model, long id) {
        String table = LitePalDb.ensureTable(model.getClass());
        ContentValues values = LitePalDb.values(model, true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePalDb.db().update(table, values, LitePalDb.ID + " = ?", new String[]{String.valueOf(id)});
    }
}
