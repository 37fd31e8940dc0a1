/*
 * Detects an image's format from its leading bytes, and saves images into a folder on external
 * storage before registering them with the media store. The three getImageType overloads narrow
 * down in turn. A File is opened and passed on as a stream, the stream's first eight bytes are
 * read, and that byte array is matched against the JPEG, GIF, PNG and BMP signatures in that
 * order. saveImageToGallery writes either a Bitmap as JPEG or a copy of an existing file, naming
 * the copy with the extension derived from the detected type.
 */
package com.frame.lookpic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * 获取图片类型
     */
    public static String getImageType(File file) {
        // Missing files and read errors both yield null, the same result as an unrecognized
        // format.
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return getImageType(fis);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, including after a successful return.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean isBMP(byte[] b) {
        // Each signature check first guards the array length, so short input returns false instead
        // of indexing past the end.
        if (b.length < 2) {
            return false;
        }

        return (b[0] == 0x42) && (b[1] == 0x4d);
    }

    private static boolean isGIF(byte[] b) {
        if (b.length < 6) {
            return false;
        }
        return b[0] == 'G' && b[1] == 'I'
                && b[2] == 'F' && b[3] == '8'
                && (b[4] == '7' || b[4] == '9') && b[5] == 'a';
    }

    private static boolean isJPEG(byte[] b) {
        if (b.length < 2) {
            return false;
        }
        return (b[0] == (byte) 0xFF) && (b[1] == (byte) 0xD8);
    }

    private static boolean isPNG(byte[] b) {
        if (b.length < 8) {
            return false;
        }
        return (b[0] == (byte) 137 && b[1] == (byte) 80 && b[2] == (byte) 78
                && b[3] == (byte) 71 && b[4] == (byte) 13 && b[5] == (byte) 10
                && b[6] == (byte) 26 && b[7] == (byte) 10);
    }


    /**
     * Returns true only when the image was written, inserted into MediaStore and a scan broadcast
     * sent. A Bitmap takes precedence over the file, and with both null the method returns false.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, File file) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "DownloadExampleAppPic");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Timestamped names keep successive saves apart; the extension starts as .jpg and may be
        // swapped below.
        String fileName = System.currentTimeMillis() + ".jpg";
        File savedFile;
        FileOutputStream fos;
        try {
            if (bmp != null) {
                savedFile = new File(appDir, fileName);
                fos = new FileOutputStream(savedFile);
                // Quality 100 is the highest JPEG quality setting.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } else {
                if (file == null || !file.exists()) {
                    return false;
                }
                String imageType = getImageType(file);
                // unknown formats keep the default .jpg extension
                if (imageType != null) {
                    // Strips the type prefix to get an extension, for example "image/png" becomes
                    // ".png" and "application/x-bmp" becomes ".x-bmp".
                    fileName = fileName.replace(".jpg", "." + imageType.replace("image/", "").replace("application/", ""));
                }
                savedFile = new File(appDir, fileName);
                FileOutputStream out = new FileOutputStream(savedFile);
                FileInputStream in = new FileInputStream(file);
                int length;
                // The file is copied byte for byte in chunks, so its content is not re-encoded.
                byte[] buffer = new byte[1444];
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // Registers the written file with the media store; a failure here returns false even
            // though the file already exists on disk.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), savedFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to pick up the save folder.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getPath())));
        return true;
    }

    /**
     * 获取图片类型
     */
    public static String getImageType(InputStream in) {
        if (in == null) {
            return null;
        }

        try {
            // Eight bytes is the longest signature checked. If fewer are read the rest stay zero,
            // and the length checks still see a full eight-byte array.
            byte[] bytes = new byte[8];
            in.read(bytes);
            return getImageType(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 获取图片类型
     */
    public static String getImageType(byte[] bytes) {
        // The four signatures start with different first bytes, so the order of these checks does
        // not change the result.
        if (isJPEG(bytes)) {
            return "image/jpeg";
        }
        if (isGIF(bytes)) {
            return "image/gif";
        }
        if (isPNG(bytes)) {
            return "image/png";
        }
        if (isBMP(bytes)) {
            return "application/x-bmp";
        }
        // Null when no signature matches, including for empty input.
        return null;
    }

}
