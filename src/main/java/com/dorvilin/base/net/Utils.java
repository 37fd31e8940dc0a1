/*
 * Static helpers for the net package: file checks, directory creation, closing streams without
 * throwing, and logging that happens only in debug mode under the tag "OkHttpResult". It also
 * builds a full request URL from a base URL and a list of Part values.
 */
package com.dorvilin.base.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Utils {

    public static boolean checkFile(File file) {
        // True only for an existing regular file with nonzero length, so directories and empty
        // files are rejected.
        return file != null && file.exists() && file.length() != 0 && file.isFile();
    }

    /**
     * Each close runs in its own try, so one failure is logged and the remaining items are still
     * closed.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (Exception e) {
                        eLog(e);
                    }
                }
            }
        }
    }

    public static boolean delete(File file) {
        if (file != null && file.exists()) {
            // 文件不为空时删除
            return file.delete();
        } else {
            // A null or missing file counts as deleted.
            return true;
        }
    }

    public static void eLog(Exception e) {
        // Logs only in debug mode, and skips exceptions whose message is empty.
        if (HttpConfig.get().isDebug() && e != null && !TextUtils.isEmpty(e.getMessage())) {
            Log.e("OkHttpResult", e.getMessage());
        }
    }

    private static void forceMkdir(File file) throws IOException {
        if (file == null) {
            throw new IOException("message =  directory is null !");
        }
        if (file.exists()) {
            if (!file.isDirectory()) {
                throw new IOException("message = " + file + " exists and is not BaseContract directory!");
            }
        } else {
            // A failed mkdirs still counts as success if the directory exists afterwards, for
            // example when something else created it first.
            if (!file.mkdirs() && !file.isDirectory()) {
                throw new IOException("Unable to create directory " + file);
            }
        }
    }

    public static void vLog(String msg) {
        if (HttpConfig.get().isDebug() && !TextUtils.isEmpty(msg)) {
            Log.v("OkHttpResult", msg);
        }
    }

    /**
     * 获取最终的完整的请求URL
     */
    public static String getFullUrl(String url, List<Part> params, boolean urlEncoder) {
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append(url);
        int index = urlBuilder.indexOf("?", 0);
        if (index < 0) {
            // 请求参数未添加
            if (!params.isEmpty()) {
                urlBuilder.append("?");
            }
        } else if (!params.isEmpty()) {
            // Prevents a doubled separator when the URL already ends with "?" or "&".
            char last = urlBuilder.charAt(urlBuilder.length() - 1);
            if (last != '?' && last != '&') {
                urlBuilder.append("&");
            }
        }
        int count = 0;
        for (Part custom : params) {
            String key = custom.getKey();
            String value = custom.getValue();
            if (urlEncoder) {
                try {
                    // URLEncoder uses form encoding, so a space becomes "+".
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Utils.eLog(e);
                }
            }
            urlBuilder.append(key);
            urlBuilder.append("=");
            urlBuilder.append(value);
            count++;
            // Puts "&" between pairs but not after the last one.
            if (count != params.size()) {
                urlBuilder.append("&");
            }
        }
        return urlBuilder.toString();
    }

    public static boolean isEqualsIgnoreCase(String string1, String string2) {
        if (string1 == string2) {
            return true;
        } else if (string1 == null || string2 == null) {
            return false;
        } else {
            return string1.equalsIgnoreCase(string2);
        }
    }

    public static boolean isFileType(File file, String ext) {
        String name = file.getName();
        int index = name.lastIndexOf(".");
        // The extension is the part after the last dot, compared without regard to case, so
        // "a.PNG" matches "png". Because index must be above 0, a name like ".png" has no
        // extension.
        if (index > 0) {
            String video = name.substring(index + 1);
            return isEqualsIgnoreCase(ext, video);
        } else {
            return false;
        }
    }

    public static boolean mkdirs(File file) {
        try {
            forceMkdir(file);
        } catch (IOException e) {
            eLog(e);
            return false;
        }
        return true;
    }



}
