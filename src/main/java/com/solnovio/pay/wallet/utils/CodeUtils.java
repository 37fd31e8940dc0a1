/*
 * Renders text as Android bitmaps: a CODE_128 barcode, plain QR codes, and a QR code with a logo
 * bitmap painted over its centre. Each method asks ZXing for a BitMatrix and maps set modules to
 * opaque black and clear ones to opaque white. The colours go into an int array laid out row by
 * row, which is then copied into a new ARGB_8888 bitmap. Encoding failures are caught and printed,
 * so callers get null rather than an exception. The logo variant overwrites the shared static
 * IMAGE_HALFWIDTH on every call before using it.
 */
package com.solnovio.pay.wallet.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 功能：二维码和条形码生成的辅助类
 */
public class CodeUtils {
    /**
     * Half the side length, in pixels, of the square logo area. createQRCodeWithLogo resets it to
     * size / 15 on each call, so the initial 50 only holds until the first such call.
     */
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * 生成指定大小的条形码
     *
     * @param message 要生成条形码的字符串信息
     * @param width   生成条形码的宽度
     * @param height  生成条形码的高度
     * @return 条形码的图像
     */
    public static Bitmap createBarcode(String message, int width, int height) {
        // 条形码图像
        Bitmap bitmap = null;
        // A WriterException from encoding skips all the bitmap steps and leaves bitmap null, which
        // is what the caller receives.
        try {
            // The pixel array and the bitmap take their size from the returned matrix rather than
            // from the width and height arguments.
            BitMatrix matrix = new MultiFormatWriter().encode(message,
                    BarcodeFormat.CODE_128, width, height);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                // Row-major index: pixel (x, y) lives at y * w + x, which is the layout setPixels
                // reads when the stride equals w.
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK
                            : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride w tell setPixels that each row of the array is exactly w entries
            // long.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 利用zxing的将字符串信息生成二维码图像的方法
     *
     * @param message 要生成二维码的字符串信息
     * @param size    所要显示的图像的大小
     * @return Bitmap
     */
    public static Bitmap createQRCode(String message, int size) {
        Bitmap bitmap = null;
        try {
            // The hint makes ZXing encode the message as UTF-8 bytes, so non-ASCII characters such
            // as Chinese text are encoded correctly.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();
            // 参数顺序分别为：编码的信息，编码的条形图类型（目前只能是BarcodeFormat.QR_CODE），宽，高
            BitMatrix martrix = writer.encode(message, BarcodeFormat.QR_CODE,
                    size, size, hst);
            // The buffer holds size * size pixels in rows of size; for size 300 that is 90000
            // ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {

                    if (martrix.get(x, y)) {
                        // In ARGB, 0xff000000 is opaque black and 0xffffffff is opaque white,
                        // matching the ARGB_8888 bitmap created below.
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }

                }
            }
            // 利用BitMatrix对象得到的像素矩阵生成二维码图片
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Convenience overload that fixes the image at 500 by 500 pixels, which gives a logo
     * half-width of 500 / 15 = 33.
     */
    public static Bitmap createQRCodeWithLogo(String message, Bitmap bitmap) {
        return createQRCodeWithLogo(message, 500, bitmap);
    }

    /**
     * Uses the same row-major rendering as createBarcode, but produces a QR code with UTF-8 text
     * and error correction level H. Level H is the highest level ZXing offers and keeps the code
     * readable with more of it damaged or covered.
     */
    public static Bitmap createQrcode(String str, int width, int height) {

        Map<EncodeHintType, Object> his = new HashMap<>();
        his.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        his.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
       Bitmap bitmap = null;
        BitMatrix matrix = null;
        try {
            // The dimensions come from the returned matrix, so the bitmap matches whatever size
            // ZXing produced.
            matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, width, height, his);
            int w = matrix.getWidth();
            int h = matrix.getHeight();

            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * 利用zxing的将字符串信息生成带logo的二维码图像的方法
     *
     * @param message 要生成二维码的字符串信息
     * @param size    所要显示的图像的大小
     * @param logoBm  放在中间的logo图片
     * @return Bitmap
     */
    public static Bitmap createQRCodeWithLogo(String message, int size, Bitmap logoBm) {
        Bitmap bitmap = null;
        try {
            // The logo box scales with the image: size 500 gives a half-width of 500 / 15 = 33, so
            // the scaled logo is 66 pixels on each side.
            IMAGE_HALFWIDTH = size / 15;

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H error correction lets the code remain decodable even though the centre
            // modules are replaced by logo pixels.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            // 参数顺序分别为：编码的信息，编码的条形图类型（目前只能是BarcodeFormat.QR_CODE），宽，高
            BitMatrix martrix = writer.encode(message, BarcodeFormat.QR_CODE,
                    size, size, hst);
            int w = martrix.getWidth();
            int h = martrix.getHeight();
            // Centre of the matrix; the logo square is placed around this point.
            int halfW = w / 2;
            int halfH = h / 2;

            Matrix m = new Matrix();
            // Stretches the logo to 2 * IMAGE_HALFWIDTH on each side regardless of its aspect
            // ratio. For a 200-pixel-wide logo and a half-width of 33, sx = 66 / 200 = 0.33.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoBm.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoBm.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoBm = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(),
                    logoBm.getHeight(), m, false);

            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The strict inequalities exclude both edges. With halfW 250 and half-width
                    // 33, x runs from 218 to 282, and the logo is sampled at x - 217, that is
                    // columns 1 to 65 of the 66-pixel scaled logo.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH
                            && y < halfH + IMAGE_HALFWIDTH) {
                        pixels[y * w + x] = logoBm.getPixel(
                                x - halfW + IMAGE_HALFWIDTH, y - halfH
                                        + IMAGE_HALFWIDTH);
                    } else {
                        // Outside the logo box, pixels follow the QR modules exactly as in
                        // createQRCode.
                        if (martrix.get(x, y)) {
                            pixels[y * size + x] = 0xff000000;
                        } else {
                            pixels[y * size + x] = 0xffffffff;
                        }
                    }

                }
            }
            // 利用BitMatrix对象得到的像素矩阵生成二维码图片
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
