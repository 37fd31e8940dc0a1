/*
 * Extracts a zip archive kept in the app's private files directory on a background thread and
 * reports the outcome to a MyUpdateCallback. The task is executed with two strings: the zip file
 * name and the output path relative to the files directory. onPreExecute signals the start,
 * doInBackground checks both strings and calls unzip, and unzip locates the archive and hands it
 * to upZipFile. The integer result, 1 for success and -1 otherwise, is turned into a success flag
 * in onPostExecute. Every callback call is tagged with DealType.UNZIP.
 */
package com.solnovio.usercenter.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solnovio.usercenter.interfaces.MyUpdateCallback;
import com.solnovio.usercenter.util.UserCenterConstUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * UnzipComityTask<BR>
 * 作用：解压社区数据
 */
public class UnzipComityTask extends AsyncTask<String, Float, Integer> {

    private Context context;
    /**
     * May be null; each lifecycle hook checks it before calling, so the task also runs with no
     * listener.
     */
    private MyUpdateCallback mListener = null;

    public UnzipComityTask(MyUpdateCallback l, Context context) {
        mListener = l;
        this.context = context;
    }

    /**
     * 判断文件/路径是否存在，不存在则自动创建文件或者目录
     *
     * @param baseDir     目标存放的目录
     * @param absFileName 文件名字
     * @return File
     */
    private File getRealFileName(String baseDir, String absFileName) {
        // Splits on "/" and creates each parent folder in turn. For example, baseDir "/x" and
        // "a/b/c.txt" create "/x/a/" and "/x/a/b/" and return "/x/a/b/c.txt". A name with no "/"
        // returns baseDir/name and creates nothing.
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = baseDir + "/";
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = substr + dirs[i] + "/";
                ret = new File(substr);
                if (!ret.exists())
                    ret.mkdirs();
            }
            ret = new File(substr, dirs[dirs.length - 1]);
            return ret;
        } else
            ret = new File(ret, absFileName);
        return ret;
    }

    /**
     * 获取 /data/data/xxx/files 目录下的文件
     *
     * @param ctx      上下文
     * @param fileName 文件名
     * @return 文件，ctx 为空时返回 null
     */
    private File isExistDataCache(Context ctx, String fileName) {
        File file = null;
        if (null == ctx)
            return file;

        // The file is returned whether it exists or not; unzip does the existence check itself.
        file = ctx.getFileStreamPath(fileName);
        if (file.exists())
            return file;
        return file;
    }

    @SuppressWarnings("rawtypes")
    private Integer unzip(String zipName, String encode) {
        try {
            // A missing context or archive, a failure to open it, or a non-zero result from
            // upZipFile all yield -1; only a full extraction yields 1.
            File zipFile = isExistDataCache(context, zipName);
            if (null == zipFile || !zipFile.exists())
                return -1;

            // 读入流
            ZipFile zipF = new ZipFile(zipFile);
            // upZipFile closes zipF in its own finally block, so it is not closed again here.
            if (upZipFile(zipF, encode) != 0)
                return -1;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 1;
    }

    /**
     * 解压缩功能. 将zipFile文件解压到relativePath路径下,覆盖原来的文件.
     *
     * @param zipFile
     */
    @SuppressWarnings("rawtypes")
    private int upZipFile(ZipFile zipFile, String relativePath) {
        // Output path is relativePath resolved against the app's files directory: a lone entry is
        // written as that file; a larger archive's entries go under it as a folder, by their names,
        // and one whose path leaves that folder fails the unzip. FileOutputStream truncates any
        // existing file there.
        try {
            String appPath = context.getFilesDir().getAbsolutePath();

            Enumeration enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            final int BUFF_SIZE = 1024;
            byte[] buffer = new byte[BUFF_SIZE];
            int length = 0;
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                File uncFile = new File(appPath, relativePath);
                if (zipFile.size() > 1) {
                    File dir = uncFile;
                    uncFile = new File(dir, zipEntry.getName());
                    // The separator is appended so that a sibling whose name merely starts with
                    // the same text, such as "outer" beside "out", does not pass as being inside
                    // the folder.
                    if (!uncFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
                        return -1;
                    if (zipEntry.isDirectory()) {
                        uncFile.mkdirs();
                        continue;
                    }
                    // Entries can arrive without their own directory entries, so the parent
                    // folders are created before writing.
                    uncFile.getParentFile().mkdirs();
                }
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(uncFile));
                // The nested finally blocks close the input before the output, and the output is
                // closed even if opening the entry stream fails.
                try {
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    try {
                        while ((length = bis.read(buffer, 0, BUFF_SIZE)) != -1) {
                            bos.write(buffer, 0, length);
                        }
                    } finally {
                        bis.close();
                    }
                } finally {
                    bos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.SST_OnBegin(UserCenterConstUtil.DealType.UNZIP);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // An empty or null zip name or output path skips the work and reports failure.
        if (TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            return -1;
        } else {
            return unzip(params[0], params[1]);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null) {

            // Only 1 counts as success; every other value is passed on as false.
            if (result == 1) {
                mListener.SST_OnFinished(true, UserCenterConstUtil.DealType.UNZIP);
            } else {
                mListener.SST_OnFinished(false, UserCenterConstUtil.DealType.UNZIP);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        if (mListener != null) {
            // Only the first progress value is forwarded to the listener.
            mListener.SST_OnDataReady(values[0], UserCenterConstUtil.DealType.UNZIP);
        }
    }
}
