// Stand-in for LitePal (org.litepal): the stand-in's database, table mapping and row conversion over Android's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LitePalDb {

    static final String ID = "id";

    private static Context sContext;
    private static SQLiteDatabase sDb;
    private static final Set<String> sReadyTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();

    private LitePalDb() {
    }

    static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The database name comes from assets/litepal.xml (&lt;dbname value="..."/&gt;), as with the library.
     */
    static String configuredName() {
        // Without assets/litepal.xml, or without a dbname in it, the name falls back to
        // litepal.db, whereas the library fails on a missing file or dbname; the version and
        // mapping list that the library reads from that file are ignored here.
        String name = "litepal";
        if (sContext != null) {
            try {
                InputStream in = sContext.getAssets().open("litepal.xml");
                byte[] buf = new byte[in.available()];
                int n = in.read(buf);
                in.close();
                Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(new String(buf, 0, Math.max(n, 0), "UTF-8"));
                if (m.find()) {
                    name = m.group(1);
                }
            } catch (Exception ignored) {
            }
        }
        return fileName(name);
    }

    static String fileName(String name) {
        return name.endsWith(".db") ? name : name + ".db";
    }

    static synchronized SQLiteDatabase db() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (sDb == null || !sDb.isOpen()) {
            sDb = sContext.openOrCreateDatabase(configuredName(), Context.MODE_PRIVATE, null);
            sReadyTables.clear();
        }
        return sDb;
    }

    static synchronized boolean deleteDatabase(String name) {
        if (sContext == null) {
            return false;
        }
        String file = fileName(name);
        if (sDb != null && sDb.isOpen() && file.equals(configuredName())) {
            sDb.close();
            sDb = null;
        }
        sReadyTables.clear();
        return sContext.deleteDatabase(file);
    }

    static String table(Class<?> clazz) {
        return clazz.getSimpleName().toLowerCase(Locale.US);
    }

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> list = sFields.get(clazz);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                // Fields of any other type, including references to other models and collections
                // of them, get no column and are never saved or read, whereas the library maps
                // such references to associations.
                if (sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        sFields.put(clazz, list);
        return list;
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /**
     * Creates the class's table on first use and adds columns for fields added since.
     */
    static synchronized String ensureTable(Class<?> clazz) {
        // Any class gets a table the first time it is used, and later fields only ever add
        // columns, whereas the library creates tables for the classes listed in litepal.xml and,
        // when its version rises, also drops the columns of removed fields.
        String table = table(clazz);
        if (sReadyTables.contains(table)) {
            return table;
        }
        SQLiteDatabase db = db();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(clazz)) {
            if (ID.equalsIgnoreCase(f.getName())) {
                continue;
            }
            sql.append(", ").append(columnDef(f));
        }
        sql.append(")");
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")).toLowerCase(Locale.US));
            }
        } finally {
            c.close();
        }
        for (Field f : fields(clazz)) {
            if (!existing.contains(f.getName().toLowerCase(Locale.US))) {
                Column column = f.getAnnotation(Column.class);
                String def = f.getName() + " " + sqlType(f.getType());
                if (column != null && column.defaultValue().length() > 0) {
                    def += " DEFAULT " + quote(column.defaultValue());
                }
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + def);
            }
        }
        sReadyTables.add(table);
        return table;
    }

    private static String columnDef(Field f) {
        StringBuilder def = new StringBuilder(f.getName()).append(' ').append(sqlType(f.getType()));
        Column column = f.getAnnotation(Column.class);
        if (column != null) {
            if (!column.nullable()) {
                def.append(" NOT NULL");
            }
            if (column.unique()) {
                def.append(" UNIQUE");
            }
            if (column.defaultValue().length() > 0) {
                def.append(" DEFAULT ").append(quote(column.defaultValue()));
            }
        }
        return def.toString();
    }

    private static String quote(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Field values as columns; with skipDefaults, fields still at Java's default (null, 0, false) are left out, but
     * for those given to setToDefault.
     */
    static ContentValues values(Object obj, boolean skipDefaults) {
        ContentValues cv = new ContentValues();
        for (Field f : fields(obj.getClass())) {
            if (ID.equalsIgnoreCase(f.getName())) {
                continue;
            }
            Object v;
            try {
                v = f.get(obj);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (skipDefaults && isDefault(v) && !(obj instanceof LitePalSupport
                    && ((LitePalSupport) obj).getFieldsToSetToDefault().contains(f.getName()))) {
                continue;
            }
            String name = f.getName();
            if (v == null) {
                cv.putNull(name);
            } else if (v instanceof Boolean) {
                cv.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Date) {
                cv.put(name, ((Date) v).getTime());
            } else if (v instanceof Character) {
                cv.put(name, v.toString());
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                cv.put(name, ((Number) v).intValue());
            } else if (v instanceof Long) {
                cv.put(name, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(name, ((Number) v).doubleValue());
            } else if (v instanceof byte[]) {
                cv.put(name, (byte[]) v);
            } else {
                cv.put(name, v.toString());
            }
        }
        return cv;
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        return false;
    }

    /**
     * Sets the object's own id field (if it declares one) to the row id.
     */
    static void assignId(Object obj, long id) {
        for (Field f : fields(obj.getClass())) {
            if (ID.equalsIgnoreCase(f.getName())) {
                try {
                    if (f.getType() == long.class || f.getType() == Long.class) {
                        f.set(obj, id);
                    } else if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(obj, (int) id);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    static void setBaseObjId(LitePalSupport obj, long id) {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            f.setLong(obj, id);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static <T> List<T> read(Class<T> clazz, Cursor c) {
        List<T> list = new ArrayList<>();
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T obj = ctor.newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    Object v;
                    if (t == int.class || t == Integer.class) {
                        v = c.getInt(i);
                    } else if (t == long.class || t == Long.class) {
                        v = c.getLong(i);
                    } else if (t == short.class || t == Short.class) {
                        v = c.getShort(i);
                    } else if (t == byte.class || t == Byte.class) {
                        v = (byte) c.getInt(i);
                    } else if (t == boolean.class || t == Boolean.class) {
                        v = c.getInt(i) != 0;
                    } else if (t == float.class || t == Float.class) {
                        v = c.getFloat(i);
                    } else if (t == double.class || t == Double.class) {
                        v = c.getDouble(i);
                    } else if (t == Date.class) {
                        v = new Date(c.getLong(i));
                    } else if (t == char.class || t == Character.class) {
                        String s = c.getString(i);
                        v = s.isEmpty() ? (char) 0 : s.charAt(0);
                    } else if (t == byte[].class) {
                        v = c.getBlob(i);
                    } else {
                        v = c.getString(i);
                    }
                    f.set(obj, v);
                }
                long rowId = c.getLong(c.getColumnIndex(ID));
                if (obj instanceof LitePalSupport) {
                    setBaseObjId((LitePalSupport) obj, rowId);
                }
                list.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal cannot build " + clazz.getName(), e);
        } finally {
            c.close();
        }
        return list;
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }
}
