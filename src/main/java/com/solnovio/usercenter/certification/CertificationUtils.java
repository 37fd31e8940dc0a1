/*
 * Handles ID-card photos in one app cache folder. createFile names a new timestamped JPEG path
 * there, adjustImage rewrites a captured photo upright according to its EXIF orientation, and
 * clearCache removes the folder with its contents.
 */
package com.solnovio.usercenter.certification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.FileUtils;
import com.solnovio.plank.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class CertificationUtils {

    public static void clearCache() {
        File tempDir = new File(Constant.AppCache + "frame/idcardimgcache/");
        FileUtils.deleteAllFile(tempDir);
        FileUtils.delete(tempDir);
    }

    /**
     * Only builds the path; neither the file nor the folder is created here.
     */
    public static File createFile() {
        return new File(Constant.AppCache + "frame/idcardimgcache/", System.currentTimeMillis() + ".jpg");
    }

    /**
     * Decodes the file, rotates it by its EXIF angle, re-encodes it as JPEG at quality 50 and
     * overwrites the same file. Any exception, such as an undecodable file giving a null bitmap,
     * makes it return null.
     */
    public static File adjustImage(File file) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Bitmap rotateImg = rotaingImageView(readPictureDegree(file.getAbsolutePath()), bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotateImg.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] content = baos.toByteArray();
            FileUtils.saveFileCache(content, file);

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotation values map to an angle. Mirrored or transposed
            // orientations, a missing tag and a read error all give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;

    }

    /**
     * 旋转图片
     *
     * @param angle  旋转角度
     * @param bitmap 需要旋转的图片
     * @return 旋转后的图片
     */
    private static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
