/*
 * Serializes one object into a private app file through Context.openFileOutput, returning true
 * once the write and flush finish and false if any step throws.
 */
package com.solnovio.usercenter.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BeanCacheManager {
    public BeanCacheManager() {
    }

    public static boolean saveObject(Context context, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        boolean result;
        try {
            // Mode 0 is MODE_PRIVATE, which replaces any existing file of the same name.
            fos = context.openFileOutput(file, 0);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            boolean saved = true;
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Each close has its own catch, so a failed close or a stream still null after an
            // early exception neither skips the other close nor changes the returned value.
            try {
                oos.close();
            } catch (Exception ignored) {
                ;
            }

            try {
                fos.close();
            } catch (Exception ignored) {
                ;
            }

        }

        return result;
    }


}
