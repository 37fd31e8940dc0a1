/*
 * Decodes a QR or bar code from a picture file and reports the text to an AnalyzeCallback on the
 * calling thread. The file is read twice: first for its size only, then as a bitmap reduced by a
 * power of two. Its pixels are wrapped as a luminance source for a ZXing MultiFormatReader. If no
 * code is found, a second pass reads the inverted image, which catches light-on-dark codes.
 */
package com.frame.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes QR and bar codes from picture files and camera frames.
 */
public class CodeUtils {

    /**
     * Result of a decode; success carries the picture that was decoded and the code's text.
     */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * Upper limit, in px, on the longer side of the decoded bitmap; it keeps the pixel array
     * copied in decode(Bitmap) small.
     */
    private static final int MAX_DECODE_SIDE = 1024;

    /**
     * Decodes the picture at path and reports to the callback on the calling thread.
     */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until the scaled longer side is at most the cap: a 3000x2000
        // file gives 3000, then 1500, then 750, so sample is 4. If the bounds pass cannot read the
        // file, the reported sizes are not positive and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded gives a null bitmap, which skips decoding and ends in
        // onAnalyzeFailed.
        String text = bitmap == null ? null : decode(bitmap);
        if (analyzeCallback == null) {
            return;
        }
        if (text != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, text);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    /**
     * Copies every pixel into one array of width*height ints, using a row stride equal to the
     * width.
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * decodeWithState keeps the hints passed to setHints. TRY_HARDER trades speed for more
     * thorough searching, and CHARACTER_SET gives the encoding for byte-mode text.
     */
    static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source.invert())));
                return result.getText();
            } catch (ReaderException ignored) {
                return null;
            }
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
