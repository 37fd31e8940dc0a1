/*
 * Stores and loads Java-serialized objects as files in the app's private files directory, one
 * object per file name. `saveObject` writes an object, and `readObject` reads it back only after
 * `isExistDataCache` confirms the file exists. Every failure is turned into false or null rather
 * than thrown. A file whose class no longer matches the stored form is deleted when read, so a
 * later save can replace it.
 */
package com.solnovio.service.activity.community;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BeanCacheManager {

    /**
     * 序列化到缓存文件
     */
    public static boolean saveObject(Context context, Serializable ser,
                                     String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // `MODE_PRIVATE` without append truncates any existing file of this name, so each save
            // replaces the previous object.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // If opening failed, `oos` or `fos` is still null and `close` throws; the empty catch
            // swallows that, so the true or false already chosen is what gets returned.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从缓存文件反序列化
     */
    public static Serializable readObject(Context context, String file) {
        // A null context makes the existence check false, so null is returned without opening
        // anything.
        if (!isExistDataCache(context, file))
            return null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            Log.e("log", "ois.readObject():" + object);

            return (Serializable) object;
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached from every failure path, including a file that vanished between the existence
        // check and the open.
        return null;
    }

    /**
     * 判断缓存是否存在
     */
    public static boolean isExistDataCache(Context context, String cachefile) {
        if (context == null)
            return false;
        boolean exist = false;
        File data = context.getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }

    /**
     * 删除缓存文件
     */
    public static boolean deleteCache(Context context, String cachefile) {
        if (context == null)
            return false;
        File data = context.getFileStreamPath(cachefile);
        if (data.exists()) {
            // The result of `delete` is ignored, so true means the file existed before the call.
            data.delete();
            return true;
        }
        return false;
    }
}
