/*
 * Static bitmap helpers for a photo flow. They decode a file with its EXIF rotation applied and
 * fit it to the screen, blur through RenderScript, scale, crop, draw a white triangular mask and
 * write JPEG files. getScaledAndRotatedBitmap chains readImageDegree, createRotatedBitmap and
 * scaleBitmapByScreenSize, which sizes through getWrapScreenSize. creatShelterBitmap chains
 * calculateInSampleSize, scaleBitmap and cropBitmap. No state is kept, and scaleBitmap recycles
 * its input.
 */
package com.frame.photo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.ExifInterface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.dorvilin.base.utils.UIUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *@Description Bitmap工具类
 */
public class BitmapUtil {
	
	/**
	 * RGB565转换成ARGB888
	 * @param bitmap RGB565位图
	 * @return ARGB888位图
	 */
	private static Bitmap RGB565toARGB888(Bitmap bitmap) {
		// Copies every pixel through an int array of width*height values, so a 1000x1000 source
		// needs about 4 MB here; the result is always ARGB_8888 whatever the input config.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		Bitmap bmp32 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		bmp32.setPixels(pixels, 0, bmp32.getWidth(), 0, 0, bmp32.getWidth(), bmp32.getHeight());
		return bmp32;
	}
	
	/**
	 * 通过RenderScript进行模糊化处理
	 * @param bitmap 要进行模糊化的位图
	 * @param blur 模糊化参数
	 * @return 模糊化后的位图
	 */
	public static Bitmap blurBitmap(Context ctx, Bitmap bitmap, float blur) {
		// The radius is clamped into 0..25, 25 being the largest radius ScriptIntrinsicBlur
		// accepts.
		if (blur < 0f) {
			blur = 0f;
		}
		RenderScript rs = null;
		try {
			if (blur > 25f) {
				blur = 25f;
			}
			
			// Converted first so the allocation matches the four 8-bit channels of Element.U8_4;
			// the blurred pixels go into a mutable copy, so the caller's bitmap is not written.
			bitmap = RGB565toARGB888(bitmap);
			Bitmap blurredBitmap = bitmap.copy(bitmap.getConfig(), true);
			rs = RenderScript.create(ctx);
			Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE,
					Allocation.USAGE_SCRIPT);
			Allocation output = Allocation.createTyped(rs, input.getType());
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			script.setRadius(blur);
			script.setInput(input);
			script.forEach(output);
			output.copyTo(blurredBitmap);
			return blurredBitmap;
		} catch (Exception e) {
			// Any failure while converting or blurring is logged and null is returned; the finally
			// block destroys the RenderScript context on both paths.
			Log.e("Bemboy_Error", "Android版本过低");
		} finally {
			if (rs != null) {
				rs.destroy();
			}
		}
		return null;
	}

	/**
	 * 计算出位图的变换比例
	 * 
	 * @param o
	 *            被计算的位图
	 * @param reqWidth
	 *            所需的宽
	 * @param reqHeight
	 *            所需的高
	 * @return 位图的变换比例
	 */
	public static float calculateInSampleSize(Bitmap o, int reqWidth, int reqHeight) {
		// 源图片的高宽
		final int width = o.getWidth();
		// Takes the larger of the height and width ratios, so scaling by it makes both sides at
		// least the requested size. Example: 2000x1000 with reqWidth 1080 and reqHeight 1920 gives
		// 1920/1000 = 1.92 and 1080/2000 = 0.54, so 1.92 and 3840x1920.
		final float inSampleWidth = (float) reqHeight / (float) o.getHeight();
		final float inSampleHeight = (float) reqWidth / (float) width;
		return inSampleWidth > inSampleHeight ? inSampleWidth : inSampleHeight;
	}

	/**
	 * 创建遮罩位图
	 * 
	 * @param bmp
	 *            被加工处理的位图
	 * @param topHeight
	 *            顶部剩余的高度
	 * @return 处理后的位图
	 */
	public static Bitmap creatShelterBitmap(Bitmap bmp, int topHeight, int reqHeight, int reqWidth) {

		if (bmp == null) return null;

		// 计算缩放比例
		float inSampleSize = calculateInSampleSize(bmp, reqWidth, reqHeight);

		// 缩放
		bmp = scaleBitmap(bmp, inSampleSize);

		// 裁剪
		bmp = cropBitmap(bmp, reqWidth, reqHeight);

		// Scaling to cover and then cropping from the top-left leaves reqWidth x reqHeight;
		// scaleBitmap recycles the caller's bmp when it makes a new bitmap, so that argument must
		// not be used afterwards.
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();

		// 创建一个新的和SRC长度宽度一样的位图,这个位图是可以再创建的位图,即可读写
		Bitmap alpha_bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(alpha_bitmap);
		Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAlpha(225);
		mCanvas.drawBitmap(bmp, 0, 0, mPaint);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#FFFFFF"));
		Path path = new Path();
		// White triangle from bottom-left to (width, topHeight) to bottom-right. Example:
		// 1080x1920 with topHeight 1500 keeps the whole left edge and the top 1500 pixels of the
		// right edge, with a diagonal between them.
		path.moveTo(0, bmpHeight);
		path.lineTo(bmpWidth, topHeight);
		path.lineTo(bmpWidth, bmpHeight);
		path.close();
		mCanvas.drawPath(path, mPaint);
		mCanvas.save();
		mCanvas.restore();
		return alpha_bitmap;
	}
	
	/**
	 * 位图的旋转
	 * @param degree 选装的角度
	 * @param bitmap 被旋转的位图
	 * @return 旋转后的位图
	 */
	public static Bitmap createRotatedBitmap(int degree, Bitmap bitmap){
		// 旋转图片 动作
	    Matrix matrix = new Matrix();;
	    // Rotates about the origin; createBitmap sizes the result to the rotated bounds, so 90 or
	    // 270 swaps width and height.
	    matrix.postRotate(degree);
	    // 创建新的图片
	    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * 图片的裁剪
	 * @param bmp 要被裁剪的位图
	 * @param reqWidth 图片的宽
	 * @param reqHeight 图片的高
	 * @return
	 */
	private static Bitmap cropBitmap(Bitmap bmp, int reqWidth, int reqHeight) {
		int bitmapW = bmp.getWidth();
		int bitmapH = bmp.getHeight();
		int screenW = reqWidth;
		int screenH = reqHeight;
		// Keeps the top-left reqWidth x reqHeight region unscaled; the source must be at least
		// that large on both sides, or createBitmap throws.
		bmp = Bitmap.createBitmap(bmp, 0, 0, screenW, screenH, null, false);
		return bmp;
	}

	/**
	 *  读取图片，按Exif角度旋转后缩放到屏幕范围内
	 * @param photoPath
	 * @return
	 */
	public static Bitmap getScaledAndRotatedBitmap(String photoPath) {
		Bitmap destbitmap = null;
		try {
			// Any exception, including a file that fails to decode, is printed, and whatever
			// destbitmap held is returned: null if rotation had not finished.
			int screenWidth = UIUtils.screenWidth();
			int screenHeight = UIUtils.screenHeight();
			int degree = BitmapUtil.readImageDegree(photoPath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inMutable = true;
			// RGB_565 stores two bytes per pixel, half of ARGB_8888, which lowers the memory of a
			// full-size photo before it is rotated and shrunk.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			destbitmap = BitmapUtil.createRotatedBitmap(degree, BitmapFactory.decodeFile(photoPath, opts));
			destbitmap = scaleBitmapByScreenSize(destbitmap, screenWidth, screenHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return destbitmap;
	}


	/**
	 * Never enlarges: a bitmap that already fits is returned as is, otherwise both sides are
	 * multiplied by the smaller screen ratio and truncated. Example: screen 1080x1920 and bitmap
	 * 4000x3000 give rateW 0.27 and rateH 0.64, so 1080x810.
	 */
	private static int[] getWrapScreenSize(int screenWidth, int screenHeight, int bmpWidth, int bmpHeight) {
		// 标准宽高都低时，不处理
		if (bmpWidth <= screenWidth && bmpHeight <= screenHeight) {
			return new int[]{bmpWidth, bmpHeight};
		}
		float rateW = screenWidth * 1.0f / (bmpWidth * 1.0f);
		float rateH = screenHeight * 1.0f / (bmpHeight * 1.0f);
		// 以比例小的值进行
		if(rateW <= rateH) {
			return new int[]{(int) (bmpWidth * rateW), (int) (bmpHeight * rateW)};
		} else {
			return new int[]{(int) (bmpWidth * rateH), (int) (bmpHeight * rateH)};
		}
	}
	
	/**
	 * When createBitmap hands back the same object, the source is returned without recycling,
	 * since recycling it would free the result too.
	 */
	private static Bitmap scaleBitmap(Bitmap bmp, float inSampleSize) {
		if (bmp == null) return null;
		// 源图片的高宽
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		// 缩放图片的尺寸
		Matrix matrix = new Matrix();
		matrix.preScale(inSampleSize, inSampleSize);
		// 产生缩放后的Bitmap对象
		Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, false);
		if (resizeBitmap.equals(bmp)) {
			return resizeBitmap;
		}
		// 释放原始图片占用的内存，避免出现OOM
		bmp.recycle();
		return resizeBitmap;
	}

	/**
	 * A missing tag, normal orientation, any mirrored value or an unreadable file gives 0.
	 */
	public static int readImageDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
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
	 * Deletes any existing file, then writes JPEG at the given quality through a stream closed in
	 * finally; only IOException is caught, and the same File is returned whether or not the write
	 * succeeded.
	 */
	public static File saveBitmap(Bitmap bitmap, File file, int qualit) {
		if (file.exists()) {
			file.delete();
		}
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, qualit, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	/**
	 * Resizes without filtering to the getWrapScreenSize result; src is not recycled.
	 */
	public static Bitmap scaleBitmapByScreenSize(Bitmap src, int screenWidth, int screenHeight) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] numbers = getWrapScreenSize(screenWidth, screenHeight, w, h);

		return Bitmap.createScaledBitmap(src,numbers[0],numbers[1],false);
	}


}
