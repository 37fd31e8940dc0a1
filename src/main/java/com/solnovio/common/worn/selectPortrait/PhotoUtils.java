package com.solnovio.common.worn.selectPortrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.solnovio.plank.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reading, shrinking, turning upright and saving of picked pictures.
 */
public class PhotoUtils {
    /**
     * Longest side a shrunk picture keeps.
     */
    private static final int BEST_SIZE = 1280;

    /**
     * Rotation of the picture from its EXIF data: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Decodes the file sampled down so that it fits about width x height.
     */
    public static Bitmap createBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes an upright copy of the picture, no longer than 1280 on its longest side, into the
     * app cache and returns its path; the original path when it can't be read.
     */
    public static String imageZoomForBestSize(Context context, String path) {
        Bitmap bitmap = createBitmap(path, BEST_SIZE, BEST_SIZE);
        if (bitmap == null) {
            return path;
        }
        int degree = readPictureDegree(path);
        float scale = Math.min(1f, (float) BEST_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String saved = savePhotoToSDCard(result);
        return saved != null ? saved : path;
    }

    /**
     * Saves the bitmap as a JPEG in the app cache and returns its path, or null on failure.
     */
    public static String savePhotoToSDCard(Bitmap bitmap) {
        File dir = new File(Constant.AppCache + "photo" + File.separator);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
